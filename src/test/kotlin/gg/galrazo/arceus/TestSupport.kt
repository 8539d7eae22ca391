/*
 * Sets up, once per test JVM, a fresh copy of the stubs folder, the HTTPS services built on it and
 * an empty app folder. It also gives tests helpers to show the launcher, wait for text or
 * conditions, open URLs as the browser and log in.
 */
package gg.galrazo.arceus

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runComposeUiTest
import cafe.adriel.voyager.navigator.Navigator
import com.sun.net.httpserver.HttpsServer
import fr.flowarg.flowupdater.FlowUpdater
import gg.galrazo.arceus.core.Paths
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.service.AuthService
import gg.galrazo.arceus.ui.screen.main.MainScreen
import gg.galrazo.arceus.ui.theme.LauncherTheme
import gg.galrazo.arceus.ui.theme.resource.StringResource
import stubs.services.StubServices
import java.io.File
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The stand-in services and a fresh app folder for each test JVM (surefire forks one per class). */
object TestSupport {
    /**
     * APP_PATH follows user.home, so this is the folder the launcher under test uses.
     */
    val appFolder: File = Paths.APP_PATH.toFile()
    /**
     * The file named by the OPENED_URLS environment variable, where opened links are expected one
     * per line.
     */
    val openedUrls = File(System.getenv("OPENED_URLS"))

    private val stubs = File("target/test-stubs")

    /** What the services serve as the newest launcher: a jar that runs the stand-in game. */
    val servedLauncher = File(stubs, "launcher.jar")
    private var started = false
    private lateinit var services: HttpsServer

    /** Starts the services from a copy of stubs/ whose status file also holds malformed lines. */
    @OptIn(ExperimentalTestApi::class)
    fun start() {
        // Later calls return at once, so every test may call start() first.
        if (started) return
        started = true
        stubs.deleteRecursively()
        File("stubs").copyRecursively(stubs)
        // Two malformed status lines that ConfigAndWebTest reads back.
        File(stubs, "data/status.csv").appendText("short:1,5\nodd:2,x,7\n")
        FlowUpdater.writeClientJar(servedLauncher.toPath())
        // The jar is written before the services start; they are given its path.
        services = StubServices(stubs.toPath(), servedLauncher.toPath()).start()
        appFolder.deleteRecursively()
        appFolder.mkdirs()
        openedUrls.delete()
        ConfigManager.createInternalConfig()
        // initStringResources is composable, so it runs inside a one-off compose test that loads
        // the strings.
        runComposeUiTest { setContent { StringResource.initStringResources() } }
    }

    /** Runs [block] while the services are down, as on a network failure. */
    fun withoutServices(block: () -> Unit) {
        // stop(0) stops at once; a new server starts in the finally even if block throws.
        services.stop(0)
        try {
            block()
        } finally {
            services = StubServices(stubs.toPath(), servedLauncher.toPath()).start()
        }
    }

    fun ComposeContentTestRule.showLauncher(content: @Composable () -> Unit = { Navigator(MainScreen()) }) {
        // start() runs first, so the services and strings are ready before anything is shown.
        start()
        setContent { LauncherTheme { content() } }
    }

    fun ComposeContentTestRule.waitForText(text: String, timeoutMillis: Long = 10_000) =
        waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Opens a URL as the user's browser would. */
    fun open(url: String): String = HttpClient.newHttpClient()
        .send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body()

    /** Logs in through the device code, approving the code as soon as it is handed out. */
    fun login() {
        start()
        // The URL is fetched as soon as it is handed out, which approves the code; the other
        // callback argument is unused.
        AuthService.authentication { url, _ -> open(url) }
    }

    fun waitFor(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        // Polls every 100 ms, and check throws IllegalStateException once the time is up; the 20 s
        // default gives about 200 checks.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition not met in $timeoutMillis ms" }
            Thread.sleep(100)
        }
    }
}
