package br.com.torvetix.security

import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Base64
import javax.net.ssl.SSLException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Implementa Certificate Pinning — garante que o app só se comunica
 * com servidores cujos certificados estão na lista de pins.
 *
 * Gere o pin do seu certificado com:
 * openssl s_client -connect <host>:443 | openssl x509 -pubkey -noout |
 * openssl pkey -pubin -outform der | openssl dgst -sha256 -binary | openssl enc -base64
 */
object CertificatePinner {

    fun buildTrustManager(): X509TrustManager {
        // Valida a cadeia com as autoridades do sistema antes de conferir os pins
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore loads the platform default trust anchors.
        trustManagerFactory.init(null as KeyStore?)
        val systemTrustManager = trustManagerFactory.trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

        return object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {}

            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
                if (chain.isEmpty()) throw SSLException("Certificado ausente")

                // The platform chain check runs first, so pins add to system trust rather than
                // replace it.
                systemTrustManager.checkServerTrusted(chain, authType)

                // Every certificate in the chain is hashed, so a match on the leaf, an
                // intermediate or the root passes.
                val pinsRecebidos = chain.map { cert ->
                    publicKeyPin(cert)
                }

                val pinValido = pinsRecebidos.any { it in PINNED_CERTS }
                if (!pinValido) {
                    throw SSLException("Certificate pinning falhou. Possível ataque MITM. Pins recebidos: $pinsRecebidos")
                }
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
    }

    /**
     * Base64 of SHA-256 over the DER public key, matching the openssl pipeline above; 32 bytes
     * give 44 characters.
     */
    private fun publicKeyPin(cert: X509Certificate): String {
        val spki = cert.publicKey.encoded
        val digest = java.security.MessageDigest.getInstance("SHA-256").digest(spki)
        return Base64.getEncoder().encodeToString(digest)
    }
}
