package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdminRepository @Inject constructor() {

    suspend fun listarFotos(
        estado: String? = null,
        cidade: String? = null,
        apenasInativas: Boolean = false,
    ): List<FotoAdmin> {
        // Any failure, including decoding, yields an empty list, which looks the same as having no
        // photos.
        return try {
            SupabaseClientProvider.client.postgrest.get("fotos_locais")
                .select(Columns.ALL) {
                    if (estado != null) filter { eq("estado", estado) }
                    if (cidade != null) filter { eq("cidade", cidade) }
                    // With apenasInativas false no "ativo" filter is added, so active and inactive
                    // photos both come back.
                    if (apenasInativas) filter { eq("ativo", false) }
                    order("created_at", Order.DESCENDING)
                    // Only the 500 newest rows by created_at are returned.
                    limit(500)
                }.decodeList<FotoAdmin>()
        } catch (_: Throwable) { emptyList() }
    }

    /** Inserir uma foto por URL. */
    suspend fun adicionarFoto(
        estado: String, cidade: String, sublocal: String?,
        url: String, atribuicao: String?, ordem: Int = 0,
    ): Boolean {
        return try {
            SupabaseClientProvider.client.postgrest.get("fotos_locais")
                .insert(buildMap<String, Any?> {
                    put("estado", estado)
                    put("cidade", cidade)
                    // A null sublocal is left out of the row, while a null atribuicao is still
                    // sent.
                    if (sublocal != null) put("sublocal", sublocal)
                    put("url", url)
                    put("atribuicao", atribuicao)
                    put("ordem", ordem)
                })
            true
        } catch (_: Throwable) { false }
    }

    // Falhas são ignoradas em silêncio.
    suspend fun reativarFoto(fotoId: String) {
        try {
            SupabaseClientProvider.client.postgrest.get("fotos_locais")
                .update(mapOf("ativo" to true)) { filter { eq("id", fotoId) } }
            // Logged only after the update call returns without throwing; a failing log is also
            // swallowed.
            logAcao("reativar_foto", "fotos_locais", fotoId, null)
        } catch (_: Throwable) {}
    }

}
