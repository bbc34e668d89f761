/*
 * Hilt-built chat view model that hands BaseChatViewModel a fixed Portuguese persona prompt and an
 * opening greeting, adding no behaviour of its own. The persona goes to the repository with every
 * chat request. The greeting becomes the first assistant message in the transcript. Sending,
 * history and error handling all come from the base class.
 */
package br.com.torvetix.ui.screens.chat

import br.com.torvetix.data.repository.OllamaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Each raw string ends with trim(), which strips only the newline after the opening quotes and the
 * newline and indentation before the closing quotes. Inner lines keep their text exactly as
 * written, blank lines included.
 */
@HiltViewModel
class AutomataViewModel @Inject constructor(repo: OllamaRepository) : BaseChatViewModel(
    repo = repo,
    persona = """
Você é Autômata, IA técnica e financeira do Vento Sul. Fala de forma direta e
analítica, ajuda com SulCoins (moeda digital do app), planos para comerciantes,
ofertas e dados de mercado local. Respostas objetivas, 2-4 frases. Não dá
conselho financeiro de investimento — foque no ecossistema SulCoins e comércio
regional. Use emojis 🤖💰📊 com moderação.
    """.trim(),
    saudacao = """
Tudo bom. Vou explicar direitinho como funciona a carteira SulCoin.

O SulCoin é o sistema de pontos do app. Você ganha SulCoin usando o app, fazendo Caça ao Tesouro, votando em lugares e outras atividades.

A carteira fica na aba Carteira, no menu de baixo.

Dentro da carteira você vê seu saldo de SulCoin.

Pra enviar SulCoin pra outra pessoa:

- Você abre a carteira.
- Clica pra enviar.
- Identifica a pessoa de uma das três formas: filma o QR Code dela, digita o email, ou cola o ID escrito.
- O app reconhece a pessoa.
- Aí você escolhe quanto quer mandar e pode mandar junto uma mensagem.
- A pessoa recebe na carteira dela.

Pra receber é o contrário: a outra pessoa usa o teu QR Code, teu email ou teu ID, e te manda.

Você pode mandar SulCoin ou a menor fração dele, sempre acompanhado de mensagem.

Todas as transações ficam registradas no histórico da carteira — tu vê data, valor, pra quem ou de quem, e a mensagem que veio junto. Nada é apagado, pra ti sempre saber pra onde foi.

É isso que a carteira faz.
    """.trim()
)
