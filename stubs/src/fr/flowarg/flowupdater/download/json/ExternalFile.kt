// Stand-in for Flow Updater's ExternalFile (fr.flowarg:flowupdater is served by no registry here).
// A list is a JSON document {"extfiles": [{"path", "downloadURL", "sha1", "size"}]}; a mods list has
// the same entries under "mods", with the file's name as its path.
package fr.flowarg.flowupdater.download.json

import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

class ExternalFile(val path: String, val downloadURL: String, val sha1: String, val size: Long) {
    companion object {
        private val client: HttpClient = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()

        fun getExternalFilesFromJson(url: String): List<ExternalFile> = readList(url, "extfiles")

        internal fun readList(url: String, key: String): List<ExternalFile> {
            return JsonParser.parseString(download(url).decodeToString()).asJsonObject.getAsJsonArray(key).map {
                val entry = it.asJsonObject
                ExternalFile(
                    entry.get(if (entry.has("path")) "path" else "name").asString,
                    entry.get("downloadURL").asString,
                    entry.get("sha1").asString,
                    entry.get("size").asLong
                )
            }
        }

        internal fun download(url: String): ByteArray =
            client.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray())
                .also { check(it.statusCode() == 200) { "$url answered ${it.statusCode()}" } }
                .body()
    }
}
