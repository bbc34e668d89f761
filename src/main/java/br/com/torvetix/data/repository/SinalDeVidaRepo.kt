package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider

import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.postgrest

/**
 * Controle do sinal de vida (RPC `registrar_sinal_de_vida`).
 */
object SinalDeVidaRepo {

    /** Registra o sinal de vida agora. Falhas voltam no Result pra quem chama decidir se avisa. */
    suspend fun registrar(): Result<Unit> = runCatching {
        // Errors are not logged here; they reach the caller inside the Result.
        SupabaseClientProvider.client.postgrest.rpc(function = "registrar_sinal_de_vida")
    }

    /**
     * E-mail do usuário logado, ou null se não houver usuário ou o e-mail
     * estiver ausente ou em branco.
     */
    fun emailLogado(): String? = SupabaseClientProvider.client.auth.currentUserOrNull()
        ?.email
        ?.takeIf { it.isNotBlank() }

    /**
     * Null with no logged-in user; unlike emailLogado, a blank value is not filtered out.
     */
    fun uuidLogado(): String? = SupabaseClientProvider.client.auth.currentUserOrNull()?.id
}
