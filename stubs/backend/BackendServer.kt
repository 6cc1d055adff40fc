// Stand-in for the backend server (which can't be had here): a small HTTP server on 127.0.0.1 that serves, from the
// data in this folder, the OAuth client-credentials token, the places list, each place's site database (built from
// schema.sql, then <place uuid>.sql, with Android's SQLite, so it runs where the app runs: under Robolectric), the
// user consent kept in memory, and the image and audio files under files/. Every request but the token one needs a valid Bearer token.
package stubs.backend

import android.database.sqlite.SQLiteDatabase
import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendServer(private val dataDir: File = File("stubs/backend"), val port: Int = DEFAULT_PORT) {
    private val tokens = ConcurrentHashMap<String, Long>()
    private val consents = ConcurrentHashMap<String, String>()
    private val deployed = ConcurrentHashMap<String, Map<String, Int>>()
    private var server: HttpServer? = null

    fun start(): BackendServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Deploys new data for a place: the places list then gives the place this version and/or this schema version. */
    fun deploy(placeUuid: String, placeVersion: Int? = null, schemaVersion: Int? = null) {
        deployed[placeUuid] = listOfNotNull(placeVersion?.let { "placeVersion" to it },
            schemaVersion?.let { "deployedDbSchemaVersion" to it }).toMap()
    }

    /** Ends every token issued so far, as their expiry would. */
    fun expireTokens() = tokens.clear()

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        if (path.split('/').last() == "token" && exchange.requestMethod == "POST") {
            val form = exchange.requestBody.readBytes().decodeToString()
            if (!form.contains("grant_type=client_credentials")) return exchange.reply(400, "{\"error\":\"unsupported_grant_type\"}")
            val token = UUID.randomUUID().toString()
            tokens[token] = System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000
            return exchange.reply(200, "{\"access_token\":\"$token\",\"token_type\":\"Bearer\",\"expires_in\":$TOKEN_LIFETIME_SECONDS}")
        }
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (bearer == null || (tokens[bearer] ?: 0) < System.currentTimeMillis()) return exchange.reply(401, "")
        val consent = Regex("api/user-consent/([^/]+)").matchEntire(path)
        val database = Regex("api/places/([^/]+)/database").matchEntire(path)
        when {
            path == "api/places" -> exchange.reply(200, places())
            consent != null -> handleConsent(exchange, consent.groupValues[1])
            database != null -> {
                val sql = File(dataDir, "${database.groupValues[1]}.sql")
                if (!sql.exists()) return exchange.reply(404, "")
                exchange.reply(200, buildDatabase(File(dataDir, "schema.sql"), sql).readBytes(), "application/octet-stream")
            }
            path.startsWith("files/") && File(dataDir, path).isFile ->
                exchange.reply(200, File(dataDir, path).readBytes(), "application/octet-stream")
            else -> exchange.reply(404, "")
        }
    }

    private fun handleConsent(exchange: HttpExchange, anonymousId: String) {
        when (exchange.requestMethod) {
            "POST" -> {
                consents[anonymousId] = Instant.now().toString()
                exchange.reply(200, "")
            }
            "DELETE" -> {
                consents.remove(anonymousId)
                exchange.reply(204, null)
            }
            else -> {
                val date = consents[anonymousId]
                exchange.reply(200, "{\"anonymousId\":\"$anonymousId\",\"consentValue\":${date != null},\"consentDateTime\":\"${date ?: ""}\"}")
            }
        }
    }

    private fun places(): String {
        val places = JSONArray(File(dataDir, "places.json").readText())
        for (i in 0 until places.length()) places.getJSONObject(i).let { place ->
            deployed[place.getString("uuid")]?.forEach { (key, value) -> place.put(key, value) }
        }
        return places.toString()
    }

    /** The site database file: the SQL files run in turn on a new SQLite file. */
    private fun buildDatabase(vararg sqlFiles: File): File {
        val file = File.createTempFile("site", ".db").apply { delete(); deleteOnExit() }
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        sqlFiles.flatMap { it.readLines() }.filterNot { it.trimStart().startsWith("--") }.joinToString("\n")
            .split(Regex(";\\s*\\n")).map { it.trim().removeSuffix(";") }.filter { it.isNotEmpty() }.forEach { db.execSQL(it) }
        db.close()
        return file
    }

    private fun HttpExchange.reply(code: Int, body: String?) = reply(code, body?.toByteArray(), "application/json; charset=utf-8")

    private fun HttpExchange.reply(code: Int, body: ByteArray?, type: String) {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(code, if (body == null || body.isEmpty()) -1 else body.size.toLong())
        body?.takeIf { it.isNotEmpty() }?.let { responseBody.write(it) }
    }

    companion object {
        const val DEFAULT_PORT = 8089
        const val TOKEN_LIFETIME_SECONDS = 3600
    }
}
