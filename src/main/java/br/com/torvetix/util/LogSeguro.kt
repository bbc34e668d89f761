package br.com.torvetix.util

/**
 * Remove dados sensíveis de mensagens: JWT, Bearer,
 * e pares chave/valor com segredo (token=…, apikey=…, password=…, senha=…).
 */
object LogSeguro {
    // Usa só a primeira linha da mensagem, precedida do nome da classe da exceção.
    fun limpa(t: Throwable?): String {
        if (t == null) return ""
        val primeira = (t.message ?: "").lineSequence().firstOrNull().orEmpty()
        return "${t.javaClass.simpleName}: ${limpa(primeira)}"
    }

    fun limpa(s: String?): String {
        var r = s ?: ""
        // JWTs go first, so a token after "Bearer" is already replaced.
        r = JWT.replace(r, "[jwt]")
        r = BEARER.replace(r, "Bearer [x]")
        // Keeps the key, masks the value; ":" becomes "=".
        r = CAMPO.replace(r) { "${it.groupValues[1]}=[x]" }
        // Truncate only after redacting, so a cut-off secret can't slip past the patterns.
        return r.take(300)
    }

    private val JWT = Regex("eyJ[A-Za-z0-9_-]{8,}\\.[A-Za-z0-9_-]{8,}\\.[A-Za-z0-9_-]*")
    private val BEARER = Regex("""(?i)bearer\s+[A-Za-z0-9._~+/=-]+""")
    private val CAMPO = Regex(
        """(?i)(authorization|apikey|api_key|access_token|refresh_token|token|password|senha)\s*[=:]\s*\[?[^\s,;\]\)]+""",
    )
}
