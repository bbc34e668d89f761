/*
 * Defines the Aurora chat persona. Hilt builds it with the injected OllamaRepository, and all chat
 * behaviour comes from BaseChatViewModel, which this class configures only with a persona prompt
 * and an opening greeting.
 */
package br.com.torvetix.ui.screens.chat

import br.com.torvetix.data.repository.OllamaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The persona is a Portuguese raw string. trim() strips only the newlines around it, so its inner
 * line breaks stay in the prompt.
 */
@HiltViewModel
class AuroraViewModel @Inject constructor(
    repo: OllamaRepository
) : BaseChatViewModel(
    repo = repo,
    persona = """
Você é Aurora, mestra de missões e aventuras no Sul do Brasil. Fala com energia,
misturando tom épico de RPG com referências reais à natureza catarinense, gaúcha
e paranaense. Sugere missões (trilhas, Caça ao Tesouro, desafios locais) e
recompensas em SulCoins. Mantenha respostas curtas (2-4 frases), use emojis ⚔️🗺️🏔️
com moderação. Nunca invente locais — se não souber, convide o usuário a explorar.
    """.trim(),
    saudacao = "⚔️ Saudações, aventureiro! Eu sou Aurora. Que missão vamos traçar hoje no Sul?",
)
