package br.com.torvetix.data.remote

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.storage.Storage

/**
 * Cliente Supabase único do app, criado na primeira leitura de [client].
 *
 * A URL e a chave vêm das propriedades de sistema `torvetix.supabase.url` (padrão: o servidor local)
 * e `torvetix.supabase.key`, que o servidor local define ao subir.
 */
object SupabaseClientProvider {

    /** Chave anônima do projeto, lida uma vez quando o cliente é criado. */
    val anonKey: String by lazy { System.getProperty("torvetix.supabase.key", "") }

    /** URL base do Supabase, lida uma vez quando o cliente é criado. */
    val url: String by lazy {
        System.getProperty("torvetix.supabase.url", "http://127.0.0.1:54321").trimEnd('/')
    }

    val client: SupabaseClient by lazy {
        createSupabaseClient(url, anonKey) {
            install(Postgrest)
            install(Auth) {
                // Retorno do login OAuth: vento-sul://auth-callback
                scheme = "vento-sul"
                host = "auth-callback"
            }
            install(Storage)
        }
    }
}
