/*
 * Reads rows from three Supabase Postgrest sources and records a photo submission by uploading the
 * image to Supabase Storage, then inserting a row that references its path. Each read wraps its
 * query in runCatching, logs a sanitized warning on failure and returns an empty list, so callers
 * see an error the same way as no data. submeter returns a Result, leaving failure handling to the
 * caller. All calls go through the shared SupabaseClientProvider.client, and the class holds no
 * state of its own.
 */
package br.com.torvetix.data.repository

import android.util.Log

import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.util.LogSeguro

import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Order
import io.github.jan.supabase.storage.storage

import java.time.Instant

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CacaRepository @Inject constructor() {

    suspend fun listarTrilhas(cidade: String?, estado: String?): List<CacaTrilha> = runCatching {
        val q = SupabaseClientProvider.client.postgrest["v_caca_trilhas_cidade"].select {
            filter {
                // A null or blank argument skips its filter, so with both blank the query is
                // unfiltered.
                cidade?.takeIf { it.isNotBlank() }?.let { eq("cidade", it) }
                estado?.takeIf { it.isNotBlank() }?.let { eq("estado", it) }
            }
            // Caps the result at 50 rows even when more match.
            limit(50)
        }
        q.decodeList<CacaTrilha>()
    }.onFailure { Log.w(TAG, "listarTrilhas: ${LogSeguro.limpa(it)}") }
        .getOrDefault(emptyList())

    suspend fun waypoints(trilhaId: String): List<CacaWaypoint> = runCatching {
        SupabaseClientProvider.client.postgrest["caca_waypoints"].select {
            filter { eq("trilha_id", trilhaId) }
            order("ordem", Order.ASCENDING)
        }.decodeList<CacaWaypoint>()
    }.onFailure { Log.w(TAG, "waypoints: ${LogSeguro.limpa(it)}") }
        .getOrDefault(emptyList())

    suspend fun submissoes(userId: String): List<CacaSubmissao> = runCatching {
        SupabaseClientProvider.client.postgrest["caca_submissoes"].select {
            filter { eq("user_id", userId) }
        }.decodeList<CacaSubmissao>()
    }.onFailure { Log.w(TAG, "submissoes: ${LogSeguro.limpa(it)}") }
        .getOrDefault(emptyList())

    /**
     * Envia a foto pro bucket caca-tesouro (path <uid>/<waypointId>-<ts>.jpg,
     * sem sobrescrever), insere a submissao e devolve a linha inserida.
     */
    suspend fun submeter(
        waypointId: String,
        fotoBytes: ByteArray,
        latFoto: Double,
        lngFoto: Double,
    ): Result<CacaSubmissao> = runCatching {
        // The user id is both the path prefix and the row owner; error throws, and runCatching
        // turns that into a failed Result.
        val uid = SupabaseClientProvider.client.auth.currentUserOrNull()?.id
            ?: error("usuário não autenticado")
        val ts = System.currentTimeMillis()
        val capturadoEm = Instant.ofEpochMilli(ts).toString()
        // With ts 1700000000000 the path is "<uid>/<waypointId>-1700000000000.jpg", and
        // capturadoEm comes from the same ts.
        val fotoPath = "$uid/$waypointId-$ts.jpg"

        SupabaseClientProvider.client.storage["caca-tesouro"].upload(fotoPath, fotoBytes) {
            // With upsert off, a file already at that path makes the upload throw.
            upsert = false
        }
        // select() makes the insert return the new row; first() throws if none comes back.
        SupabaseClientProvider.client.postgrest["caca_submissoes"].insert(
            SubmissaoInsert(uid, waypointId, fotoPath, latFoto, lngFoto, capturadoEm),
        ) { select() }.decodeList<CacaSubmissao>().first()
    }.onFailure { Log.w(TAG, "submeter: ${LogSeguro.limpa(it)}") }

    private companion object {
        const val TAG = "CacaRepo"
    }
}
