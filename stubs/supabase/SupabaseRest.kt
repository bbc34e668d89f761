package br.com.torvetix.stubs

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.sql.Connection
import java.sql.PreparedStatement
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Stand-in, not the real service: the PostgREST part of [SupabaseStub].
 *
 * `GET|POST|PATCH|DELETE /rest/v1/<relation>` with `select=`, filters `col=[not.]op.value`
 * (eq, neq, gt, gte, lt, lte, like, ilike, is, in, cs, cd, ov) and `or=(…)`/`and=(…)` trees,
 * `order=col.asc|desc[.nullsfirst|nullslast]`, `limit`, `offset`, `on_conflict` and the `Prefer`
 * header (return=representation, resolution=merge-duplicates|ignore-duplicates, count=exact); and
 * `POST /rest/v1/rpc/<function>` with named arguments from a JSON object. Relation, column and
 * function names are checked against the catalog; every value goes as a JDBC parameter.
 */
internal object SupabaseRest {

    /** Columns (name → SQL type) and primary key of a relation of schema public. */
    private class Relacao(val colunas: Map<String, String>, val pk: List<String>)

    @Volatile
    private var catalogo: Map<String, Relacao> = emptyMap()

    fun recarregarCatalogo() {
        val cols = SupabaseStub.sql(
            """SELECT c.relname, a.attname, format_type(a.atttypid, a.atttypmod) AS tipo,
                      coalesce(a.attnum = ANY (i.indkey), false) AS pk
                 FROM pg_class c
                 JOIN pg_namespace n ON n.oid = c.relnamespace
                 JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum > 0 AND NOT a.attisdropped
                 LEFT JOIN pg_index i ON i.indrelid = c.oid AND i.indisprimary
                WHERE n.nspname = 'public' AND c.relkind IN ('r', 'v', 'm', 'p')
                ORDER BY c.relname, a.attnum"""
        )
        catalogo = cols.groupBy { it["relname"] as String }.mapValues { (_, l) ->
            Relacao(
                l.associate { it["attname"] as String to it["tipo"] as String },
                l.filter { it["pk"] == true }.map { it["attname"] as String },
            )
        }
    }

    fun atender(ex: HttpExchange, quem: SupabaseStub.Quem) {
        try {
            val nome = URLDecoder.decode(ex.requestURI.rawPath.removePrefix("/rest/v1/"), "UTF-8")
            if (nome.startsWith("rpc/")) rpc(ex, quem, nome.removePrefix("rpc/"))
            else tabela(ex, quem, nome.trimEnd('/'))
        } catch (e: Exception) {
            val (status, corpo) = SupabaseStub.erroSql(e, quem.sub == null)
            SupabaseStub.responder(ex, status, corpo)
        }
    }

    // ── request parts ────────────────────────────────────────────────────────

    private fun parametros(ex: HttpExchange): List<Pair<String, String>> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val i = it.indexOf('=')
            val k = if (i < 0) it else it.substring(0, i)
            val v = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    /** The Prefer header's items (key → value), from every Prefer header, comma separated. */
    private fun prefer(ex: HttpExchange): Map<String, String> =
        ex.requestHeaders["Prefer"].orEmpty().flatMap { it.split(',') }.map { it.trim() }
            .filter { it.isNotEmpty() }
            .associate { p -> p.substringBefore('=').trim() to p.substringAfter('=', "").trim() }

    private fun q(id: String) = "\"" + id.replace("\"", "\"\"") + "\""

    private fun relacao(nome: String): Relacao =
        catalogo[nome] ?: throw SupabaseStub.erroPostgrest(
            404, "PGRST205", "Could not find the table 'public.$nome' in the schema cache",
        )

    private fun coluna(rel: Relacao, relNome: String, col: String): String {
        if (col !in rel.colunas) throw SupabaseStub.erroPostgrest(400, "42703", "column $relNome.$col does not exist")
        return col
    }

    private val reservados = setOf("select", "order", "limit", "offset", "on_conflict", "columns")

    /**
     * WHERE clause of the filters in [params] over alias `_t` (`col=[not.]op.value`, and the
     * logic trees `or=(…)`, `and=(…)`, `not.or=(…)`), with its values added to [valores].
     */
    private fun filtros(rel: Relacao, relNome: String, params: List<Pair<String, String>>, valores: MutableList<String?>): String {
        val partes = mutableListOf<String>()
        for ((k, v) in params) {
            if (k in reservados) continue
            partes += when (k) {
                "or", "and", "not.or", "not.and" -> arvore(rel, relNome, k + v, valores)
                else -> condicao(rel, relNome, k, v, valores)
            }
        }
        return if (partes.isEmpty()) "" else " WHERE " + partes.joinToString(" AND ")
    }

    /** A logic tree `[not.]or(…)` / `[not.]and(…)` whose items are conditions or trees. */
    private fun arvore(rel: Relacao, relNome: String, expr: String, valores: MutableList<String?>): String {
        val negado = expr.startsWith("not.")
        val e = expr.removePrefix("not.")
        val op = e.substringBefore('(')
        if (op != "or" && op != "and" || !e.endsWith(")")) {
            throw SupabaseStub.erroPostgrest(400, "PGRST100", "failed to parse logic tree ($expr)")
        }
        val itens = dividir(e.substring(op.length + 1, e.length - 1)).map { item ->
            val i = item.removePrefix("not.")
            if (i.startsWith("or(") || i.startsWith("and(")) arvore(rel, relNome, item, valores)
            else {
                val col = item.substringBefore('.')
                val cond = item.substringAfter('.', "")
                condicao(rel, relNome, col, cond, valores, emArvore = true)
            }
        }
        val sql = "(" + itens.joinToString(if (op == "or") " OR " else " AND ") + ")"
        return if (negado) "NOT $sql" else sql
    }

    /** Splits on top-level commas, keeping parentheses and double quotes together. */
    private fun dividir(s: String): List<String> {
        val itens = mutableListOf<String>()
        val atual = StringBuilder()
        var nivel = 0
        var aspas = false
        for (ch in s) {
            when {
                ch == '"' -> aspas = !aspas
                ch == '(' && !aspas -> nivel++
                ch == ')' && !aspas -> nivel--
            }
            if (ch == ',' && nivel == 0 && !aspas) { itens += atual.toString(); atual.clear() } else atual.append(ch)
        }
        if (atual.isNotEmpty()) itens += atual.toString()
        return itens
    }

    /** SQL for column [k] with the filter `[not.]op.value` [v]. */
    private fun condicao(
        rel: Relacao, relNome: String, k: String, v: String, valores: MutableList<String?>, emArvore: Boolean = false,
    ): String {
        val col = coluna(rel, relNome, k)
        val tipo = rel.colunas.getValue(col)
        var resto = v
        val negado = resto.startsWith("not.")
        if (negado) resto = resto.removePrefix("not.")
        val op = resto.substringBefore('.')
        var valor = resto.substringAfter('.', "")
        // inside or=(…) a value with reserved characters comes in double quotes
        if (emArvore && op != "in" && valor.length >= 2 && valor.startsWith('"') && valor.endsWith('"')) {
            valor = valor.substring(1, valor.length - 1).replace("\\\"", "\"")
        }
        val c = "_t.${q(col)}"
        val cond = when (op) {
            "eq", "neq", "gt", "gte", "lt", "lte" -> {
                valores += valor
                val sqlOp = mapOf("eq" to "=", "neq" to "<>", "gt" to ">", "gte" to ">=", "lt" to "<", "lte" to "<=").getValue(op)
                "$c $sqlOp CAST(? AS $tipo)"
            }
            "like", "ilike" -> {
                valores += valor.replace('*', '%')
                "$c::text ${op.uppercase()} ?"
            }
            "is" -> when (valor.lowercase()) {
                "null" -> "$c IS NULL"
                "not_null" -> "$c IS NOT NULL"
                "true" -> "$c IS TRUE"
                "false" -> "$c IS FALSE"
                "unknown" -> "$c IS UNKNOWN"
                else -> throw SupabaseStub.erroPostgrest(400, "PGRST100", "failed to parse filter (is.$valor)")
            }
            "in" -> {
                val itens = listaIn(valor)
                if (itens.isEmpty()) "false" else {
                    valores += itens
                    "$c IN (${itens.joinToString(", ") { "CAST(? AS $tipo)" }})"
                }
            }
            "cs", "cd", "ov" -> {
                valores += valor
                "$c ${mapOf("cs" to "@>", "cd" to "<@", "ov" to "&&").getValue(op)} CAST(? AS $tipo)"
            }
            else -> throw SupabaseStub.erroPostgrest(400, "PGRST100", "operator '$op' is not supported by the stand-in")
        }
        return if (negado) "NOT ($cond)" else cond
    }

    /** Items of `(a,b,"c,d")`. */
    private fun listaIn(v: String): List<String> {
        val s = v.trim().removePrefix("(").removeSuffix(")")
        if (s.isBlank()) return emptyList()
        val itens = mutableListOf<String>()
        val atual = StringBuilder()
        var aspas = false
        var i = 0
        while (i < s.length) {
            val ch = s[i]
            when {
                ch == '"' -> aspas = !aspas
                ch == '\\' && aspas && i + 1 < s.length -> { atual.append(s[i + 1]); i++ }
                ch == ',' && !aspas -> { itens += atual.toString(); atual.clear() }
                else -> atual.append(ch)
            }
            i++
        }
        itens += atual.toString()
        return itens
    }

    /** The select list over alias `_t` (`*`, `col`, `alias:col`, `col::type`). */
    private fun selecao(rel: Relacao, relNome: String, select: String?): String {
        if (select == null || select.trim() == "*" || select.isBlank()) return "_t.*"
        return select.split(',').map { it.trim() }.filter { it.isNotEmpty() }.joinToString(", ") { item ->
            if (item == "*") return@joinToString "_t.*"
            if ('(' in item) throw SupabaseStub.erroPostgrest(400, "PGRST100", "embedded resources are not supported by the stand-in: $item")
            val alias = if (':' in item.replace("::", "")) item.substringBefore(':') else null
            val expr = if (alias != null) item.substringAfter(':') else item
            val col = coluna(rel, relNome, expr.substringBefore("::"))
            val cast = expr.substringAfter("::", "")
            if (cast.isNotEmpty() && !cast.matches(Regex("[a-z_ ]+(\\[])?"))) {
                throw SupabaseStub.erroPostgrest(400, "PGRST100", "bad cast $cast")
            }
            "_t.${q(col)}" + (if (cast.isNotEmpty()) "::$cast" else "") + " AS ${q(alias ?: col)}"
        }
    }

    private fun ordem(rel: Relacao, relNome: String, order: String?): String {
        if (order.isNullOrBlank()) return ""
        return " ORDER BY " + order.split(',').joinToString(", ") { item ->
            val p = item.trim().split('.')
            val col = coluna(rel, relNome, p[0])
            val mods = p.drop(1).map { it.lowercase() }
            "_t.${q(col)}" + (if ("desc" in mods) " DESC" else " ASC") +
                (if ("nullsfirst" in mods) " NULLS FIRST" else if ("nullslast" in mods) " NULLS LAST" else "")
        }
    }

    private fun ligar(st: PreparedStatement, valores: List<String?>) {
        valores.forEachIndexed { i, v -> st.setString(i + 1, v) }
    }

    private fun umaLinha(c: Connection, sql: String, valores: List<String?>): String? =
        c.prepareStatement(sql).use { st ->
            ligar(st, valores)
            st.executeQuery().use { rs -> if (rs.next()) rs.getString(1) else null }
        }

    private fun querObjeto(ex: HttpExchange) =
        ex.requestHeaders.getFirst("Accept")?.contains("application/vnd.pgrst.object+json") == true

    /** Answers rows ([arrayJson] is a JSON array), as an array or as one object when asked. */
    private fun responderLinhas(ex: HttpExchange, status: Int, arrayJson: String, total: Long? = null) {
        val linhas = SupabaseStub.json.parseToJsonElement(arrayJson) as JsonArray
        val n = linhas.size
        ex.responseHeaders.set("Content-Range", (if (n == 0) "*" else "0-${n - 1}") + "/" + (total?.toString() ?: "*"))
        if (querObjeto(ex)) {
            if (n != 1) throw SupabaseStub.erroPostgrest(
                406, "PGRST116", "JSON object requested, multiple (or no) rows returned", "The result contains $n rows",
            )
            SupabaseStub.responder(ex, status, linhas[0].toString(), "application/vnd.pgrst.object+json; charset=utf-8")
        } else {
            SupabaseStub.responder(ex, status, arrayJson)
        }
    }

    // ── tables and views ─────────────────────────────────────────────────────

    private fun tabela(ex: HttpExchange, quem: SupabaseStub.Quem, nome: String) {
        val rel = relacao(nome)
        val params = parametros(ex)
        val p = params.toMap()
        val pref = prefer(ex)
        val alvo = "public.${q(nome)}"
        when (ex.requestMethod) {
            "GET", "HEAD" -> {
                val valores = mutableListOf<String?>()
                val where = filtros(rel, nome, params, valores)
                var sql = "SELECT ${selecao(rel, nome, p["select"])} FROM $alvo _t$where${ordem(rel, nome, p["order"])}"
                p["limit"]?.let { sql += " LIMIT ${it.toLong()}" }
                p["offset"]?.let { sql += " OFFSET ${it.toLong()}" }
                val (linhas, total) = SupabaseStub.transacao(quem) { c ->
                    val l = umaLinha(c, "SELECT coalesce(json_agg(_x), '[]')::text FROM ($sql) _x", valores)!!
                    val t = if (pref["count"] == null) null
                    else umaLinha(c, "SELECT count(*) FROM $alvo _t$where", valores)!!.toLong()
                    l to t
                }
                responderLinhas(ex, 200, linhas, total)
            }
            "POST" -> inserir(ex, quem, rel, nome, p, pref)
            "PATCH" -> {
                val corpo = SupabaseStub.json.parseToJsonElement(String(SupabaseStub.lerCorpo(ex)).ifBlank { "{}" })
                val obj = corpo as? JsonObject ?: throw SupabaseStub.erroPostgrest(400, "PGRST102", "PATCH body must be a JSON object")
                val chaves = obj.keys.map { coluna(rel, nome, it) }
                val valores = mutableListOf<String?>(obj.toString())
                val where = filtros(rel, nome, params, valores)
                val linhas = SupabaseStub.transacao(quem) { c ->
                    if (chaves.isEmpty()) "[]" else umaLinha(
                        c,
                        "WITH _m AS (UPDATE $alvo AS _t SET ${chaves.joinToString(", ") { "${q(it)} = _r.${q(it)}" }} " +
                            "FROM json_populate_record(NULL::$alvo, CAST(? AS json)) AS _r$where RETURNING _t.*) " +
                            "SELECT coalesce(json_agg(_x), '[]')::text FROM (SELECT ${selecao(rel, nome, p["select"])} FROM _m _t) _x",
                        valores,
                    )!!
                }
                if (pref["return"] == "representation") responderLinhas(ex, 200, linhas) else SupabaseStub.responder(ex, 204, null)
            }
            "DELETE" -> {
                val valores = mutableListOf<String?>()
                val where = filtros(rel, nome, params, valores)
                val linhas = SupabaseStub.transacao(quem) { c ->
                    umaLinha(
                        c,
                        "WITH _m AS (DELETE FROM $alvo AS _t$where RETURNING _t.*) " +
                            "SELECT coalesce(json_agg(_x), '[]')::text FROM (SELECT ${selecao(rel, nome, p["select"])} FROM _m _t) _x",
                        valores,
                    )!!
                }
                if (pref["return"] == "representation") responderLinhas(ex, 200, linhas) else SupabaseStub.responder(ex, 204, null)
            }
            else -> SupabaseStub.responder(ex, 405, """{"message":"method not allowed"}""")
        }
    }

    /** Insert or upsert of an object or an array of objects; each row sets only its own keys. */
    private fun inserir(
        ex: HttpExchange, quem: SupabaseStub.Quem, rel: Relacao, nome: String,
        p: Map<String, String>, pref: Map<String, String>,
    ) {
        val corpo = SupabaseStub.json.parseToJsonElement(String(SupabaseStub.lerCorpo(ex)).ifBlank { "[]" })
        val linhas: List<JsonObject> = when (corpo) {
            is JsonObject -> listOf(corpo)
            is JsonArray -> corpo.map { it as? JsonObject ?: throw SupabaseStub.erroPostgrest(400, "PGRST102", "array items must be objects") }
            else -> throw SupabaseStub.erroPostgrest(400, "PGRST102", "body must be a JSON object or array")
        }
        val colunasParam = p["columns"]?.split(',')?.map { it.trim().removeSurrounding("\"") }?.toSet()
        val resolucao = pref["resolution"]
        val conflito = (p["on_conflict"]?.split(',')?.map { coluna(rel, nome, it.trim()) }
            ?: rel.pk).takeIf { resolucao != null }
        if (resolucao != null && conflito.isNullOrEmpty()) {
            throw SupabaseStub.erroPostgrest(400, "PGRST100", "upsert on $nome needs on_conflict")
        }
        val alvo = "public.${q(nome)}"
        val sel = selecao(rel, nome, p["select"])
        val resultado = SupabaseStub.transacao(quem) { c ->
            linhas.map { obj ->
                val chaves = obj.keys.filter { colunasParam == null || it in colunasParam }.map { coluna(rel, nome, it) }
                val acao = when {
                    conflito == null -> ""
                    resolucao == "ignore-duplicates" -> " ON CONFLICT (${conflito.joinToString { q(it) }}) DO NOTHING"
                    else -> {
                        val sets = chaves.filter { it !in conflito }
                        " ON CONFLICT (${conflito.joinToString { q(it) }}) " +
                            if (sets.isEmpty()) "DO NOTHING" else "DO UPDATE SET ${sets.joinToString { "${q(it)} = EXCLUDED.${q(it)}" }}"
                    }
                }
                val insert = if (chaves.isEmpty()) "INSERT INTO $alvo AS _t DEFAULT VALUES$acao RETURNING _t.*"
                else "INSERT INTO $alvo AS _t (${chaves.joinToString { q(it) }}) " +
                    "SELECT ${chaves.joinToString { q(it) }} FROM json_populate_record(NULL::$alvo, CAST(? AS json))$acao RETURNING _t.*"
                umaLinha(
                    c,
                    "WITH _m AS ($insert) SELECT coalesce(json_agg(_x), '[]')::text FROM (SELECT $sel FROM _m _t) _x",
                    if (chaves.isEmpty()) emptyList() else listOf(obj.toString()),
                )!!
            }
        }
        if (pref["return"] == "representation") {
            val todas = resultado.flatMap { SupabaseStub.json.parseToJsonElement(it) as JsonArray }
            responderLinhas(ex, 201, JsonArray(todas).toString())
        } else {
            SupabaseStub.responder(ex, 201, null)
        }
    }

    // ── RPC ──────────────────────────────────────────────────────────────────

    private class Funcao(
        val nomes: List<String>, val tipos: List<String>, val obrigatorios: Int,
        val retornaConjunto: Boolean, val retorno: String,
    )

    private fun funcoes(c: Connection, nome: String): List<Funcao> =
        c.prepareStatement(
            """SELECT p.pronargs, p.pronargdefaults, p.proretset, format_type(p.prorettype, NULL) AS ret,
                      coalesce((SELECT array_agg(x.n ORDER BY x.o)
                                  FROM unnest(p.proargnames, p.proargmodes::text[]) WITH ORDINALITY AS x(n, m, o)
                                 WHERE coalesce(x.m, 'i') IN ('i', 'b', 'v') AND x.n IS NOT NULL), '{}') AS nomes,
                      coalesce((SELECT array_agg(format_type(p.proargtypes[i], NULL) ORDER BY i)
                                  FROM generate_series(0, p.pronargs - 1) i), '{}') AS tipos
                 FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
                WHERE n.nspname = 'public' AND p.proname = ?"""
        ).use { st ->
            st.setString(1, nome)
            st.executeQuery().use { rs ->
                val l = mutableListOf<Funcao>()
                while (rs.next()) {
                    @Suppress("UNCHECKED_CAST")
                    l += Funcao(
                        (rs.getArray("nomes").array as Array<String?>).map { it ?: "" },
                        (rs.getArray("tipos").array as Array<String>).toList(),
                        rs.getInt(1) - rs.getInt(2), rs.getBoolean(3), rs.getString(4),
                    )
                }
                l
            }
        }

    private fun rpc(ex: HttpExchange, quem: SupabaseStub.Quem, nome: String) {
        val texto = String(SupabaseStub.lerCorpo(ex))
        val args: JsonObject = when {
            ex.requestMethod == "GET" -> JsonObject(parametros(ex).associate { it.first to JsonPrimitive(it.second) })
            texto.isBlank() -> JsonObject(emptyMap())
            else -> SupabaseStub.json.parseToJsonElement(texto) as? JsonObject
                ?: throw SupabaseStub.erroPostgrest(400, "PGRST102", "RPC body must be a JSON object")
        }
        val (status, corpo) = SupabaseStub.transacao(quem) { c ->
            val candidatas = funcoes(c, nome)
            fun serve(f: Funcao, chaves: Set<String>) =
                f.nomes.containsAll(chaves) && f.nomes.take(f.obrigatorios).all { it in chaves }
            var chaves = args.keys
            var f = candidatas.firstOrNull { serve(it, chaves) }
            if (f == null && candidatas.size == 1) {
                // a key that names no parameter is left out (the only function of that name)
                chaves = args.keys.filter { it in candidatas[0].nomes }.toSet()
                f = candidatas[0].takeIf { serve(it, chaves) }
            }
            if (f == null) throw SupabaseStub.erroPostgrest(
                404, "PGRST202",
                "Could not find the function public.$nome(${args.keys.sorted().joinToString(", ")}) in the schema cache",
            )
            val valores = mutableListOf<String?>()
            val lista = chaves.joinToString(", ") { k ->
                val tipo = f.tipos[f.nomes.indexOf(k)]
                "${q(k)} => " + argumento(args.getValue(k), tipo, valores)
            }
            val chamada = "public.${q(nome)}($lista)"
            when {
                f.retornaConjunto ->
                    200 to umaLinha(c, "SELECT coalesce(json_agg(to_json(_r)), '[]')::text FROM $chamada AS _r", valores)
                f.retorno == "void" -> {
                    umaLinha(c, "SELECT 1 FROM $chamada AS _r", valores)
                    204 to null
                }
                else -> 200 to (umaLinha(c, "SELECT to_json($chamada)::text", valores) ?: "null")
            }
        }
        SupabaseStub.responder(ex, status, corpo)
    }

    /** SQL for one RPC argument of SQL type [tipo], its value added to [valores]. */
    private fun argumento(v: JsonElement, tipo: String, valores: MutableList<String?>): String = when {
        v is JsonNull -> "NULL::$tipo"
        tipo == "json" || tipo == "jsonb" -> { valores += v.toString(); "CAST(? AS $tipo)" }
        v is JsonArray && tipo.endsWith("[]") -> { valores += v.toString(); "ARRAY(SELECT json_array_elements_text(CAST(? AS json)))::$tipo" }
        v is JsonPrimitive -> { valores += v.content; "CAST(? AS $tipo)" }
        else -> { valores += v.toString(); "CAST(? AS $tipo)" }
    }
}
