package br.com.torvetix.radio

import android.util.Log
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.util.LogSeguro
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Blocos de boletim da rádio, lidos da tabela `radio_blocos` do Supabase.
 *
 * Cada chamada devolve a próxima leva da estação: guarda a última `ordem` servida por
 * estação/cidade/idioma e, ao chegar ao fim da tabela, recomeça do primeiro bloco.
 */
@Singleton
class RadioRepository @Inject constructor() {

    /** Última `ordem` entregue por chave "estacao|cidade|idioma". */
    private val cursores = mutableMapOf<String, Int>()

    @Serializable
    private data class BlocoRow(
        val id: String,
        @SerialName("estacao_id") val estacaoId: String,
        val cidade: String? = null,
        val idioma: String? = null,
        val ordem: Int = 0,
        val titulo: String? = null,
        val texto: String? = null,
        @SerialName("audio_url") val audioUrl: String? = null,
    )

    /**
     * Próxima leva de blocos da [estacao] para a [cidade] (mais os blocos de todas as cidades,
     * `cidade` nula) no [idioma], em ordem de `ordem`. A tabela não tem coordenadas, então
     * [lat]/[lng] não entram no filtro.
     */
    suspend fun proximaPlaylist(
        estacao: Estacao,
        cidade: String,
        lat: Double?,
        lng: Double?,
        idioma: ModoIdioma,
    ): Result<RadioPlaylistResp> = runCatching {
        val chave = "${estacao.id}|$cidade|${idioma.id}"
        val depoisDe = synchronized(cursores) { cursores[chave] }
        var linhas = buscar(estacao, cidade, idioma, depoisDe)
        // Fim da tabela: a rádio volta ao começo.
        if (linhas.isEmpty() && depoisDe != null) linhas = buscar(estacao, cidade, idioma, null)
        linhas.lastOrNull()?.let { ultima -> synchronized(cursores) { cursores[chave] = ultima.ordem } }
        RadioPlaylistResp(
            blocos = linhas.map { r ->
                RadioBloco(
                    id = r.id,
                    titulo = r.titulo,
                    texto = r.texto,
                    audioUrl = r.audioUrl,
                    estacao = r.estacaoId,
                    cidade = r.cidade,
                )
            },
            cidade = cidade,
            estacao = estacao.id,
            total = linhas.size,
        )
    }.onFailure { e ->
        Log.e("RadioRepo", "proximaPlaylist falhou: ${LogSeguro.limpa(e)}")
    }

    private suspend fun buscar(
        estacao: Estacao,
        cidade: String,
        idioma: ModoIdioma,
        depoisDe: Int?,
    ): List<BlocoRow> =
        SupabaseClientProvider.client.postgrest["radio_blocos"]
            .select(Columns.list("id", "estacao_id", "cidade", "idioma", "ordem", "titulo", "texto", "audio_url")) {
                filter {
                    eq("estacao_id", estacao.id)
                    or {
                        eq("cidade", cidade)
                        exact("cidade", null)
                    }
                    when (idioma) {
                        ModoIdioma.PT -> eq("idioma", "pt")
                        ModoIdioma.EN -> eq("idioma", "en")
                        ModoIdioma.BI -> isIn("idioma", listOf("pt", "en"))
                        ModoIdioma.MULTI -> Unit
                    }
                    if (depoisDe != null) gt("ordem", depoisDe)
                }
                order("ordem", Order.ASCENDING)
                limit(TAMANHO_LEVA)
            }
            .decodeList<BlocoRow>()

    private companion object {
        /** Blocos por leva: os 3 primeiros são sintetizados na hora, o resto em segundo plano. */
        const val TAMANHO_LEVA = 8L
    }
}
