package br.com.torvetix.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * Part of the stand-ins: the loopback HTTP server under each of them. Binds 127.0.0.1 on a free
 * port and sets the system property [propriedade] to its address; after [parar] it comes back on
 * the same port, so an address the app already read stays good. Callers synchronize.
 */
internal class ServidorLocal(
    private val nome: String,
    private val propriedade: String,
    private val threads: Int,
    private val atender: (HttpExchange) -> Unit,
) {
    private var server: HttpServer? = null
    private var porta = 0

    /** The address while the server is up, else null. */
    val url: String? get() = server?.let { "http://127.0.0.1:${it.address.port}" }

    /** Starts the server, once, and returns its address. */
    fun ligar(): String {
        url?.let { return it }
        val s = runCatching { HttpServer.create(InetSocketAddress("127.0.0.1", porta), 0) }
            .getOrElse { HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0) }
        porta = s.address.port
        s.createContext("/") { ex -> atender(ex) }
        s.executor = Executors.newFixedThreadPool(threads) { r -> Thread(r, nome).apply { isDaemon = true } }
        s.start()
        server = s
        return url!!.also { System.setProperty(propriedade, it) }
    }

    fun parar() {
        server?.stop(0)
        server = null
    }
}
