package br.com.torvetix.navigation

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Rotas do app. [route] é o modelo constante registrado no NavHost; as rotas com argumentos
 * montam o caminho real com `createRoute`.
 *
 * Regra única de codificação: cada valor passa por [codificar] ao montar a rota e o destino o lê
 * de volta com [decodificar].
 */
sealed class Screen(val route: String) {

    data object Landing : Screen("landing")

    data object CityHome : Screen("city/{state}/{city}") {
        fun createRoute(state: String, city: String) = "city/${codificar(state)}/${codificar(city)}"
    }

    data object LocalidadeDetail : Screen("local/{state}/{city}/{sublocal}/{tipo}") {
        fun createRoute(state: String, city: String, sublocal: String, tipo: String) =
            "local/${codificar(state)}/${codificar(city)}/${codificar(sublocal)}/${codificar(tipo)}"
    }

    data object LitoraneaChat : Screen("chat/litoranea")
    data object AuroraChat : Screen("chat/aurora")
    data object AutomataChat : Screen("chat/automata")

    data object Wallet : Screen("wallet")

    data object Barracas : Screen("market/barracas")

    /** Os opcionais nulos vão como "-"; [temDono] segue como booleano. */
    data object BarracaDetail : Screen("market/barraca/{id}/{nome}/{categoria}/{telhado}/{descricao}/{temDono}") {
        fun createRoute(
            id: String,
            nome: String,
            categoria: String?,
            telhadoUrl: String?,
            descricao: String?,
            temDono: Boolean,
        ) = "market/barraca/${codificar(id)}/${codificar(nome)}/${codificar(categoria ?: "-")}/" +
            "${codificar(telhadoUrl ?: "-")}/${codificar(descricao ?: "-")}/$temDono"
    }

    data object MaisVotados : Screen("market/mais-votados")
    data object Promocoes : Screen("events/promocoes")
    data object CacaTesouro : Screen("adventure/caca-tesouro")
    data object Trilhas : Screen("adventure/trilhas")
    data object CompraColetiva : Screen("market/compra-coletiva")

    data object MerchantLogin : Screen("merchant/login")
    data object Plans : Screen("merchant/plans")

    data object RecuperacaoEmail : Screen("auth/recuperacao-email")
    data object Persistence : Screen("persistence")
    data object NotifSettings : Screen("notif/settings")
    data object Admin : Screen("admin")
    data object Radio : Screen("radio")
    data object Mais : Screen("mais")
    data object SinalDeVida : Screen("sinal-de-vida")

    /** O slug pode trazer "/" (caminho vindo de notificação), por isso vai codificado. */
    data object Web : Screen("web/{slug}/{titulo}") {
        fun createRoute(slug: String, titulo: String) = "web/${codificar(slug)}/${codificar(titulo)}"
    }

    data object Perto : Screen("perto")

    /** Todos os argumentos são texto; lat/lng voltam a Double no destino. */
    data object Bussola : Screen("bussola/{id}/{titulo}/{subtitulo}/{lat}/{lng}") {
        fun createRoute(id: String, titulo: String, subtitulo: String, lat: Double, lng: Double) =
            "bussola/${codificar(id)}/${codificar(titulo)}/${codificar(subtitulo)}/" +
                "${codificar(lat.toString())}/${codificar(lng.toString())}"
    }

    companion object {
        /**
         * Codifica um valor de argumento para a rota. O NavHost já desfaz uma camada de
         * "%XX" ao casar a rota, por isso a forma de [URLEncoder] é codificada mais uma vez:
         * o destino recebe exatamente `URLEncoder.encode(valor)` e o desfaz com [decodificar]
         * (espaços, "+", "%" e "/" inclusive).
         */
        fun codificar(valor: String): String =
            URLEncoder.encode(URLEncoder.encode(valor, "UTF-8"), "UTF-8")

        /** Inverso de [codificar] para o valor lido do argumento; ausente vira "". */
        fun decodificar(valor: String?): String = URLDecoder.decode(valor ?: "", "UTF-8")
    }
}
