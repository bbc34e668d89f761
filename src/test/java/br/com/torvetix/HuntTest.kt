package br.com.torvetix

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import br.com.torvetix.stubs.SupabaseStub
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Treasure hunt, near me and compass, fed by a location the test sets on Android's LocationManager. */
@Config(qualifiers = "h1000dp")
class HuntTest : AppTest() {
    private val lat = -26.0 - 3 * Math.random()
    private val lng = -48.5 - 4 * Math.random()
    private val n = UUID.randomUUID().toString().take(8)
    private var hora = System.currentTimeMillis()

    /** Grants location and camera; with a fix (5 s after the last), puts the device at ([la], [ln]). */
    private fun estarEm(la: Double, ln: Double, fixo: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        hora += 5_000
        if (fixo) lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = la; longitude = ln; time = hora; elapsedRealtimeNanos = hora * 1_000_000 })
        rule.waitForIdle()
    }

    /** Opens, through the landing and Florianópolis' home, a new trail: stop 2 (0.004° north) stored before stop 1 (0.0002° north). */
    private fun abrirTrilha() {
        val id = SupabaseStub.valor<Any>(
            "insert into caca_trilhas (nome, descricao, cidade, estado, sulcoins_premio) values (?, 'Pelo centro', 'Florianópolis', 'Santa Catarina', 30) returning id",
            "Trilha $n",
        )
        SupabaseStub.sql(
            "insert into caca_waypoints (trilha_id, ordem, nome, prompt_foto, lat, lng, raio_m) values (?, 2, 'Farol', 'O farol', ?, ?, 50), (?, 1, 'Ponte', 'A ponte', ?, ?, 50)",
            id, lat + 0.004, lng, id, lat + 0.0002, lng,
        )
        criarPin()
        // the landing keeps the last choice of state and city
        if (rule.onAllNodes(hasText("Selecione o Estado")).fetchSemanticsNodes().isNotEmpty()) {
            rule.onNodeWithText("Selecione o Estado").performScrollTo().performClick()
            clicar("Santa Catarina")
            rule.onNodeWithContentDescription("Abrir lista de cidades").performScrollTo().performClick()
            clicar("Florianópolis")
        }
        rule.onNodeWithText("Entrar").performScrollTo().performClick()
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Caça ao tesouro"))
        clicar("Caça ao tesouro")
        esperar("Trilha $n")
        rule.onNodeWithText("Trilha $n").performClick()
        esperar("1. Ponte")
    }

    /** Answers the camera that the "Tirar foto" button of stop 1 opened with a picture. */
    private fun fotografar() {
        clicar("Tirar foto")
        val camera = shadowOf(rule.activity)
        val pedido = camera.nextStartedActivityForResult
        camera.receiveResult(pedido.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        rule.waitForIdle()
    }

    private fun topo(texto: String) = rule.onNodeWithText(texto, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.top

    private fun submissao() = SupabaseStub.sql(
        "select s.aprovado, s.motivo, o.bucket_id from caca_submissoes s join caca_waypoints w on w.id = s.waypoint_id " +
            "join caca_trilhas t on t.id = w.trilha_id left join storage.objects o on o.name = s.foto_path where t.nome = ?", "Trilha $n",
    ).single()

    /** The city's trail, its stops in order with the distance to each, a photo inside the radius sent and listed. */
    @Test fun trilhaComFotoDentroDoRaio() {
        estarEm(lat, lng)
        abrirTrilha()
        esperar("📍 22m (dentro do raio!)")
        ver("📏 444m até a parada")
        assertTrue(topo("1. Ponte") < topo("2. Farol"))
        fotografar()
        esperar("Foto registrada, aguardando revisão.")
        esperar("✔ Parada concluída")
        assertEquals(mapOf("aprovado" to null, "motivo" to null, "bucket_id" to "caca-tesouro"), submissao())
    }

    /** A photo taken 200 m from the stop is refused by the radius check; the stop takes another one. */
    @Test fun fotoForaDoRaioRecusada() {
        estarEm(lat + 0.002, lng)
        abrirTrilha()
        esperar("📏 200m até a parada")
        fotografar()
        esperar("Aproxima mais — GPS tá longe do ponto.")
        assertEquals(mapOf("aprovado" to false, "motivo" to "fora_do_raio", "bucket_id" to "caca-tesouro"), submissao())
        // the stop stays open: closer, another photo is taken
        estarEm(lat, lng)
        fotografar()
        esperar("Foto registrada, aguardando revisão.")
    }

    /** Offers and group buys of my taste within the chosen radius, nearest first, with distance; a tap gives the direction. */
    @Test fun pertoDeMimPorGostoERaio() {
        val oferta = "insert into ofertas (comerciante_id, categoria, produto, keywords, preco, cidade, estado, lat, lng) values ('loja-centro', 'comida', ?, ?, 8, 'Florianópolis', 'Santa Catarina', ?, ?)"
        SupabaseStub.sql(oferta, "Pastel $n", arrayOf("pastel"), lat + 0.003, lng)
        SupabaseStub.sql(oferta, "Sushi $n", arrayOf("sushi"), lat + 0.001, lng)
        SupabaseStub.sql(oferta, "Pastel longe $n", arrayOf("pastel"), lat + 0.02, lng)
        SupabaseStub.sql(
            "insert into compras_coletivas (categoria, produto, keywords, cidade, estado, qtd_min, preco_meta, validade, lat, lng) values ('comida', ?, ?, 'Florianópolis', 'Santa Catarina', 5, 40, now() + interval '1 day', ?, ?)",
            "Pastelada $n", arrayOf("pastel"), lat + 0.006, lng,
        )
        estarEm(lat, lng)
        criarPin()
        rule.onAllNodesWithText("Litorânea", useUnmergedTree = true)[0].performScrollTo().performClick()
        campo(0).performTextInput("Eu gosto de pastel")
        rule.onNodeWithContentDescription("Enviar").performClick()
        esperar("Perfil:")
        clicar("Perto")
        esperar("2 coisas do teu gosto")
        ver("Pastel $n")
        ver("Pastelada $n")
        ver("333", substring = false)
        ver("667", substring = false)
        assertTrue(topo("Pastel $n") < topo("Pastelada $n"))
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(3f) }
        esperar("3 coisas do teu gosto")
        clicar("Pastel $n")
        esperar("🏷️ Pastel $n")
        ver("333 m")
        ver("Rumo 0°")
    }

    /** The compass to a stop of the trail (222 m south): bearing and distance from where the device is. */
    @Test fun bussolaAteUmaParada() {
        estarEm(lat + 0.006, lng)
        abrirTrilha()
        rule.onAllNodesWithText("Ver direção", useUnmergedTree = true)[1].performClick()
        esperar("🗺️ Farol")
        ver("Parada 2 • raio 50m")
        esperar("222 m")
        ver("Rumo 180°")
    }

    /** No fix, no distance nor photo; the first fix and each move of the LocationManager reach the screen. */
    @Test fun localizacaoDoLocationManager() {
        estarEm(lat, lng, fixo = false)
        abrirTrilha()
        esperar("Aguardando GPS…")
        rule.onAllNodesWithText("Tirar foto")[0].assertIsNotEnabled()
        estarEm(lat + 0.0002, lng)
        esperar("📍 0m (dentro do raio!)")
        estarEm(lat + 0.006, lng)
        esperar("📏 222m até a parada")
    }
}
