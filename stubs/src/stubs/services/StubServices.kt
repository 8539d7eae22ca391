// Stand-in services for the servers that can't be reached here, all over HTTPS on 127.0.0.1:443 with the
// certificate in stubs/stubs.p12 (stubs/hosts maps every name below to 127.0.0.1):
// - localhost: the project's own server (config.json, the mods and asset lists computed from
//   stubs/data/files, those files, launchers.json computed from the built launcher jar, and that jar);
// - eu.mc-api.net: server status, from stubs/data/status.csv;
// - minotar.net: avatars, a 48x48 solid PNG whose colour follows the name;
// - login.live.com, device.auth.xboxlive.com, sisu.xboxlive.com, api.minecraftservices.com: a plain
//   sign-in stand-in (device code, tokens, profile from stubs/data/account.properties, certificates),
//   answering in the shapes that MinecraftAuth parses.
package stubs.services

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.io.path.isRegularFile
import kotlin.io.path.readBytes
import kotlin.io.path.readText

class StubServices(private val stubs: Path, private val launcherJar: Path) {
    private val data = stubs.resolve("data")
    private val files = data.resolve("files")
    private val keyStore = KeyStore.getInstance("PKCS12").apply {
        Files.newInputStream(stubs.resolve("stubs.p12")).use { load(it, PASSWORD) }
    }

    /** Tokens are signed with the certificate's key, so a stored session outlives a restart of the services. */
    private val secret = SecretKeySpec(keyStore.getKey("stubs", PASSWORD).encoded, "HmacSHA256")

    /** Device codes handed out, each to its user code and whether its verification URL was opened. */
    private val deviceCodes = ConcurrentHashMap<String, Pair<String, Boolean>>()

    fun start(port: Int = 443): HttpsServer {
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD) }
        val ssl = SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
        return HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
    }

    private fun handle(exchange: HttpExchange) {
        val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':')
        val path = exchange.requestURI.path
        runCatching {
            when (host) {
                "localhost" -> projectServer(exchange, path)
                "eu.mc-api.net" -> serverStatus(exchange, path)
                "minotar.net" -> avatar(exchange, path)
                "login.live.com" -> microsoftLogin(exchange, path)
                "device.auth.xboxlive.com", "sisu.xboxlive.com" -> xboxLive(exchange, path)
                "api.minecraftservices.com" -> minecraftServices(exchange, path)
                else -> send(exchange, 404, "text/plain", "Unknown host $host")
            }
        }.onFailure {
            it.printStackTrace()
            send(exchange, 500, "text/plain", it.toString())
        }
    }

    private fun projectServer(exchange: HttpExchange, path: String) {
        val base = "https://localhost/arceusacademy"
        when (val name = path.removePrefix("/arceusacademy/")) {
            "config.json" -> sendFile(exchange, data.resolve("config.json"), "application/json")
            "mods.json" -> sendJson(exchange, 200, fileList("mods", "name", files.resolve("mods"), "$base/files/mods"))
            "assets.json" -> sendJson(exchange, 200, fileList("extfiles", "path", files.resolve("assets"), "$base/files/assets"))
            "assets-default.json" ->
                sendJson(exchange, 200, fileList("extfiles", "path", files.resolve("assets-default"), "$base/files/assets-default"))
            "launchers.json" -> sendJson(exchange, 200, JsonObject().apply {
                addProperty("url", "$base/launcher.jar")
                addProperty("sha1", sha1(launcherJar.readBytes()))
            })
            "launcher.jar" -> sendFile(exchange, launcherJar, "application/java-archive")
            else -> {
                val file = files.resolve(name.removePrefix("files/")).normalize()
                if (name.startsWith("files/") && file.startsWith(files)) sendFile(exchange, file, "application/octet-stream")
                else send(exchange, 200, "text/plain", "Stand-in page for $base/$name")
            }
        }
    }

    private fun fileList(key: String, pathKey: String, dir: Path, url: String) = JsonObject().apply {
        add(key, JsonArray().apply {
            Files.walk(dir).use { walk ->
                walk.filter { it.isRegularFile() }.sorted().forEach { file ->
                    val relative = dir.relativize(file).joinToString("/")
                    val bytes = file.readBytes()
                    add(JsonObject().apply {
                        addProperty(pathKey, relative)
                        addProperty("downloadURL", "$url/$relative")
                        addProperty("sha1", sha1(bytes))
                        addProperty("size", bytes.size)
                    })
                }
            }
        })
    }

    private fun serverStatus(exchange: HttpExchange, path: String) {
        val address = path.removePrefix("/v3/server/status-http/")
        val line = data.resolve("status.csv").readText().lines().firstOrNull { it.substringBefore(',') == address }
        send(exchange, 200, "text/plain", line ?: "$address,0,0")
    }

    private fun avatar(exchange: HttpExchange, path: String) {
        val name = path.removePrefix("/avatar/").substringBefore('/')
        val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(name.hashCode() and 0xFFFFFF).brighter()
            fillRect(0, 0, 48, 48)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        send(exchange, 200, "image/png", png)
    }

    private fun microsoftLogin(exchange: HttpExchange, path: String) {
        when (path) {
            "/oauth20_connect.srf" -> {
                val deviceCode = UUID.randomUUID().toString()
                val userCode = UUID.randomUUID().toString().take(8).uppercase()
                deviceCodes[deviceCode] = userCode to false
                println("Verification URL: https://login.live.com/link?otc=$userCode")
                sendJson(exchange, 200, JsonObject().apply {
                    addProperty("device_code", deviceCode)
                    addProperty("user_code", userCode)
                    addProperty("verification_uri", "https://login.live.com/link")
                    addProperty("expires_in", 900)
                    addProperty("interval", 1)
                })
            }
            "/link" -> {
                val code = query(exchange.requestURI.rawQuery)["otc"]
                val entry = deviceCodes.entries.firstOrNull { it.value.first == code }
                if (entry == null) send(exchange, 404, "text/plain", "Code inconnu")
                else {
                    entry.setValue(entry.value.first to true)
                    send(exchange, 200, "text/plain", "Connexion approuvée pour ${account().getProperty("name")}")
                }
            }
            "/oauth20_token.srf" -> {
                val form = query(String(exchange.requestBody.readAllBytes()))
                val approved = when (form["grant_type"]) {
                    "device_code" -> deviceCodes[form["device_code"]]?.second?.also { if (it) deviceCodes.remove(form["device_code"]) }
                    "refresh_token" -> valid(form["refresh_token"], "refresh").takeIf { it }
                    else -> null
                }
                when (approved) {
                    true -> sendJson(exchange, 200, JsonObject().apply {
                        addProperty("access_token", token("msa"))
                        addProperty("refresh_token", token("refresh"))
                        addProperty("expires_in", 3600)
                        addProperty("token_type", "bearer")
                    })
                    false -> msaError(exchange, "authorization_pending", "The user has not yet approved the code")
                    null -> msaError(exchange, "invalid_grant", "Unknown or expired code or token")
                }
            }
            else -> send(exchange, 404, "text/plain", "Not found")
        }
    }

    private fun xboxLive(exchange: HttpExchange, path: String) {
        val request = com.google.gson.JsonParser.parseString(String(exchange.requestBody.readAllBytes())).asJsonObject
        val notAfter = Instant.now().plusSeconds(16 * 3600).toString()
        fun xblToken(claims: JsonObject) = JsonObject().apply {
            addProperty("IssueInstant", Instant.now().toString())
            addProperty("NotAfter", notAfter)
            addProperty("Token", token("xbl"))
            add("DisplayClaims", claims)
        }
        fun userClaims() = JsonObject().apply {
            add("xui", JsonArray().apply { add(JsonObject().apply { addProperty("uhs", userHash()) }) })
        }
        when (path) {
            "/device/authenticate" ->
                sendJson(exchange, 200, xblToken(JsonObject().apply { add("xdi", JsonObject().apply { addProperty("did", token("device")) }) }))
            "/authorize" -> {
                if (!valid(request.get("AccessToken")?.asString?.removePrefix("t="), "msa")) {
                    exchange.responseHeaders.add("X-Err", "2148916233")
                    return send(exchange, 401, "application/json", "{}")
                }
                sendJson(exchange, 200, JsonObject().apply {
                    add("TitleToken", xblToken(JsonObject().apply { add("xti", JsonObject().apply { addProperty("tid", "1794566092") }) }))
                    add("UserToken", xblToken(userClaims()))
                    add("AuthorizationToken", xblToken(userClaims()))
                })
            }
            else -> send(exchange, 404, "text/plain", "Not found")
        }
    }

    private fun minecraftServices(exchange: HttpExchange, path: String) {
        if (path == "/launcher/login") {
            val request = com.google.gson.JsonParser.parseString(String(exchange.requestBody.readAllBytes())).asJsonObject
            val xtoken = request.get("xtoken").asString.removePrefix("XBL3.0 x=")
            if (xtoken.substringBefore(';') != userHash() || !valid(xtoken.substringAfter(';'), "xbl")) {
                return minecraftError(exchange, 401, "Invalid xtoken")
            }
            return sendJson(exchange, 200, JsonObject().apply {
                addProperty("username", UUID.randomUUID().toString())
                addProperty("access_token", token("minecraft"))
                addProperty("token_type", "Bearer")
                addProperty("expires_in", 86400)
            })
        }
        if (!valid(exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "), "minecraft")) {
            return minecraftError(exchange, 401, "Invalid bearer token")
        }
        when (path) {
            "/minecraft/profile" -> {
                val account = account()
                sendJson(exchange, 200, JsonObject().apply {
                    addProperty("id", account.getProperty("uuid").replace("-", ""))
                    addProperty("name", account.getProperty("name"))
                    add("skins", JsonArray().apply {
                        add(JsonObject().apply { addProperty("url", "https://minotar.net/skin/${account.getProperty("name")}") })
                    })
                    add("capes", JsonArray())
                })
            }
            "/player/certificates" -> {
                val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
                val encoder = Base64.getMimeEncoder()
                val signature = ByteArray(512).also { java.security.SecureRandom().nextBytes(it) }
                sendJson(exchange, 200, JsonObject().apply {
                    add("keyPair", JsonObject().apply {
                        addProperty("privateKey", "-----BEGIN RSA PRIVATE KEY-----\n${encoder.encodeToString(keyPair.private.encoded)}\n-----END RSA PRIVATE KEY-----\n")
                        addProperty("publicKey", "-----BEGIN RSA PUBLIC KEY-----\n${encoder.encodeToString(keyPair.public.encoded)}\n-----END RSA PUBLIC KEY-----\n")
                    })
                    addProperty("publicKeySignature", encoder.encodeToString(signature))
                    addProperty("publicKeySignatureV2", encoder.encodeToString(signature))
                    addProperty("expiresAt", Instant.now().plusSeconds(48 * 3600).toString())
                    addProperty("refreshedAfter", Instant.now().plusSeconds(40 * 3600).toString())
                })
            }
            else -> send(exchange, 404, "text/plain", "Not found")
        }
    }

    private fun account() = Properties().apply { Files.newBufferedReader(data.resolve("account.properties")).use { load(it) } }

    private fun userHash() = sha1(account().getProperty("uuid").toByteArray()).take(16)

    /** A fresh token of a kind, signed so that the services know their own tokens again. */
    private fun token(kind: String): String {
        val body = "$kind.${UUID.randomUUID().toString().replace("-", "")}"
        return "$body.${sign(body)}"
    }

    private fun valid(token: String?, kind: String): Boolean {
        if (token == null || !token.startsWith("$kind.")) return false
        return sign(token.substringBeforeLast('.')) == token.substringAfterLast('.')
    }

    private fun sign(body: String) =
        Base64.getUrlEncoder().withoutPadding().encodeToString(Mac.getInstance("HmacSHA256").apply { init(secret) }.doFinal(body.toByteArray()))

    private fun msaError(exchange: HttpExchange, error: String, description: String) = sendJson(exchange, 400, JsonObject().apply {
        addProperty("error", error)
        addProperty("error_description", description)
    })

    private fun minecraftError(exchange: HttpExchange, status: Int, message: String) = sendJson(exchange, status, JsonObject().apply {
        addProperty("error", "UnauthorizedOperationException")
        addProperty("errorMessage", message)
    })

    private fun query(query: String?): Map<String, String> = query.orEmpty().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8)
    }

    private fun sendFile(exchange: HttpExchange, file: Path, type: String) =
        if (file.isRegularFile()) send(exchange, 200, type, file.readBytes()) else send(exchange, 404, "text/plain", "Not found")

    private fun sendJson(exchange: HttpExchange, status: Int, json: JsonObject) = send(exchange, status, "application/json", json.toString())

    private fun send(exchange: HttpExchange, status: Int, type: String, body: String) = send(exchange, status, type, body.toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun sha1(bytes: ByteArray) = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }

    companion object {
        private val PASSWORD = "changeit".toCharArray()
    }
}

/** Usage: StubServicesKt [stubs folder] [launcher jar]; run from the project's root by stubs/start.sh. */
fun main(args: Array<String>) {
    val stubs = Paths.get(args.getOrElse(0) { "stubs" }).toAbsolutePath()
    val jar = Paths.get(args.getOrElse(1) { "target/arceus-academy-launcher.jar" }).toAbsolutePath()
    StubServices(stubs, jar).start()
    println("Stand-in services listening on 127.0.0.1:443")
}
