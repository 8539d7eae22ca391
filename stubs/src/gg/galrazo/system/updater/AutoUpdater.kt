// Stand-in for the maker's launcher self-updater (gg.galrazo.system, which can't be had here): only
// the members that the launcher calls. launchersURL serves {"url": <newest launcher jar>, "sha1": ...};
// a missing or different jar at launcherPath is downloaded there and started with the running Java
// and one argument (so that copy skips the check), and this process ends. A failure is printed and
// checkUpdater returns, so this launcher opens as it is.
package gg.galrazo.system.updater

import com.google.gson.JsonParser
import java.awt.BorderLayout
import java.awt.Frame
import java.awt.Image
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.security.MessageDigest
import javax.swing.JDialog
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JProgressBar
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import javax.swing.border.EmptyBorder
import kotlin.system.exitProcess

class AutoUpdater private constructor(
    private val name: String,
    private val icon: Image?,
    private val launchersURL: String,
    private val launcherPath: Path,
) {
    fun checkUpdater() {
        // Composition may run this again; the check is made once per process.
        if (checked) return
        checked = true

        val dialog = JDialog(null as Frame?, name, true).apply {
            iconImages = listOfNotNull(icon)
            defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
            contentPane.add(JPanel(BorderLayout(0, 10)).apply {
                border = EmptyBorder(14, 16, 14, 16)
                add(JLabel("Recherche de mises à jour..."), BorderLayout.NORTH)
                add(JProgressBar().apply { isIndeterminate = true }, BorderLayout.CENTER)
            })
            setSize(360, 110)
            setLocationRelativeTo(null)
        }
        var updated: Path? = null
        Thread {
            updated = runCatching { update() }.onFailure { it.printStackTrace() }.getOrNull()
            SwingUtilities.invokeLater { dialog.dispose() }
        }.start()
        dialog.isVisible = true

        updated?.let {
            val java = Paths.get(System.getProperty("java.home"), "bin", "java").toString()
            ProcessBuilder(java, "-jar", it.toAbsolutePath().toString(), "--updated").inheritIO().start()
            exitProcess(0)
        }
    }

    /** The path of a newly downloaded launcher, or null when the one at launcherPath is current. */
    private fun update(): Path? {
        val launchers = JsonParser.parseString(String(fetch(launchersURL))).asJsonObject
        val sha1 = launchers.get("sha1").asString
        if (Files.isRegularFile(launcherPath) && sha1(Files.readAllBytes(launcherPath)) == sha1) return null

        val jar = fetch(launchers.get("url").asString)
        if (sha1(jar) != sha1) throw IOException("SHA-1 mismatch for the downloaded launcher")
        Files.createDirectories(launcherPath.toAbsolutePath().parent)
        Files.write(launcherPath, jar)
        return launcherPath
    }

    private fun fetch(url: String): ByteArray =
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray())
            .also { if (it.statusCode() != 200) throw IOException("$url answered ${it.statusCode()}") }
            .body()

    private fun sha1(bytes: ByteArray) = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }

    class Builder {
        private var name = ""
        private var icon: Image? = null
        private var launchersURL = ""
        private var launcherPath: Path = Paths.get("launcher.jar")

        fun name(name: String) = apply { this.name = name }
        fun icon(icon: Image?) = apply { this.icon = icon }
        fun launchersURL(launchersURL: String) = apply { this.launchersURL = launchersURL }
        fun launcherPath(launcherPath: Path) = apply { this.launcherPath = launcherPath }
        fun build() = AutoUpdater(name, icon, launchersURL, launcherPath)
    }

    private companion object {
        var checked = false
    }
}
