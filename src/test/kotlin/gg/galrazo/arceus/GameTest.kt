/*
 * Exercises GameManager.updateGame and the play button end to end. It checks which mods stay, the
 * config and resource pack files, the options.txt edit and the game's log. It also covers step
 * order, progress, a failed update and the Java runtime choice.
 */
package gg.galrazo.arceus

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.flowarg.flowupdater.download.DownloadList
import fr.flowarg.flowupdater.download.Step
import fr.theshark34.openlauncherlib.JavaUtil
import gg.galrazo.arceus.TestSupport.showLauncher
import gg.galrazo.arceus.TestSupport.waitForText
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.game.GameManager
import gg.galrazo.arceus.data.game.updater.JavaChecker
import gg.galrazo.arceus.data.game.updater.UpdaterCallback
import gg.galrazo.arceus.data.game.updater.UpdaterStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import java.awt.Window
import java.io.File
import java.nio.file.Paths
import javax.swing.JDialog
import javax.swing.SwingUtilities

class GameTest {
    @get:Rule
    val rule = createComposeRule()

    private val app = TestSupport.appFolder
    private val mods = File(app, "mods")
    private val options = File(app, "options.txt")

    /**
     * Runs one update and returns the steps in the order they were reported; progress reports are
     * ignored.
     */
    private fun update(isDebug: Boolean = false): List<Step> {
        val steps = mutableListOf<Step>()
        GameManager.updateGame(UpdaterCallback(onUpdate = {}, onStepChange = { steps.add(it) }), isDebug)
        return steps
    }

    @Test
    fun playWhileLoggedInUpdatesTheGameAndLaunchesIt() {
        TestSupport.login()
        // RAM 5 saved here shows in the game log as 5 × 1024 = 5120 MiB.
        ConfigManager.internalConfig.copy(ram = 5).save()
        mods.mkdirs()
        // An unlisted jar and an options.txt with one pack set up what the update must remove and
        // extend.
        File(mods, "unlisted.jar").writeText("old")
        options.writeText("version:3700\nresourcePacks:[\"vanilla\"]\nlang:fr_fr")
        rule.showLauncher()

        rule.onNodeWithText("Jouer").performClick()
        rule.waitForText("Lancement en cours")
        // The play run is over once "Jouer" shows again; update and launch together get 40 s.
        rule.waitUntil(40_000) { rule.onAllNodesWithText("Jouer").fetchSemanticsNodes().isNotEmpty() }

        // Only the two listed mods remain, so unlisted.jar was removed.
        assertEquals(listOf("arceus-core-1.0.jar", "arceus-pokemon-2.3.jar"), mods.list()!!.sorted())
        assertTrue(File(app, "config/arceus.properties").isFile)
        assertTrue(File(app, "resourcepacks/ArceusPack.zip").isFile)
        // The pack is appended after "vanilla", and the other lines keep their order and text.
        assertEquals("version:3700\nresourcePacks:[\"vanilla\",\"file/ArceusPack.zip\"]\nlang:fr_fr", options.readText())
        val game = File(app, "logs/latest.log").readLines()
        // The log lines give the name, the server and the memory the game was started with.
        assertTrue(game.containsAll(listOf("Player: ArceusPlayer", "Server: localhost:25565", "Max memory: 5120 MiB")))

        // A failed update shows the error toast and dialog, and launches nothing.
        File(app, "logs/latest.log").delete()
        TestSupport.withoutServices {
            rule.onNodeWithText("Jouer").performClick()
            rule.waitForText("Impossible de télécharger le jeu")
            var dialog: Window? = null
            // Polls the open AWT windows until a showing JDialog, the error dialog, appears.
            TestSupport.waitFor { dialog = Window.getWindows().firstOrNull { it is JDialog && it.isShowing }; dialog != null }
            // Disposed on the AWT event thread; invokeAndWait returns only once that is done.
            SwingUtilities.invokeAndWait { dialog!!.dispose() }
            rule.waitUntil { rule.onAllNodesWithText("Jouer").fetchSemanticsNodes().isNotEmpty() }
            // Time for a wrongly started game to write its log.
            Thread.sleep(3000)
        }
        assertFalse(File(app, "logs/latest.log").exists())
    }

    @Test
    fun updateReportsEveryStepInOrderAndProgress() {
        TestSupport.start()
        File(app, "mods").deleteRecursively()
        val infos = mutableListOf<DownloadList.DownloadInfo>()
        val steps = mutableListOf<Step>()
        GameManager.updateGame(UpdaterCallback(onUpdate = { infos.add(it) }, onStepChange = { steps.add(it) }), false)

        // Steps are compared by name against UpdaterStep's declaration order, each reported once.
        assertEquals(UpdaterStep.entries.map { it.name }, steps.map { it.name })
        // With mods emptied there is something to fetch, and the last report shows downloaded
        // bytes equal to a nonzero total.
        assertEquals(infos.last().totalToDownloadBytes, infos.last().downloadedBytes)
        assertTrue(infos.last().totalToDownloadBytes > 0)
    }

    /**
     * Traced: with no options.txt the update creates none. With the pack already first, two
     * updates leave the file unchanged, so the pack is neither moved nor added twice.
     */
    @Test
    fun resourcePacksAreAddedOnceInOrderAndOnlyToAnExistingOptionsFile() {
        TestSupport.start()
        options.delete()
        update()
        assertFalse(options.exists())

        options.writeText("resourcePacks:[\"file/ArceusPack.zip\",\"vanilla\"]\nfov:0.0")
        update()
        update()
        assertEquals("resourcePacks:[\"file/ArceusPack.zip\",\"vanilla\"]\nfov:0.0", options.readText())
    }

    @Test
    fun developerModeKeepsUnlistedMods() {
        TestSupport.start()
        mods.mkdirs()
        File(mods, "mine.jar").writeText("dev")
        // isDebug true keeps mine.jar, which is not in the mod list; a normal update then deletes
        // it.
        update(isDebug = true)
        assertTrue(File(mods, "mine.jar").exists())
        update(isDebug = false)
        assertFalse(File(mods, "mine.jar").exists())
    }

    @Test
    fun javaCheckerUsesTheRunningJvmOrTheRuntimeFolder() {
        TestSupport.start()
        // The expected command is the running JVM's java, which the checker picks when that JVM
        // qualifies.
        val java = Paths.get(System.getProperty("java.home"), "bin", "java").toAbsolutePath().toString()
        JavaChecker().checkJava()
        assertEquals(java, JavaUtil.getJavaCommand())

        // A leftover empty runtime, as from an interrupted install, is installed again.
        File(app, "runtime/java-17/zulu17-leftover").mkdirs()
        val version = System.getProperty("java.version")
        try {
            // With java.version set to 25.0.1 the running JVM no longer qualifies, so the checker
            // sets up a runtime under runtime/java-17. The finally restores the real value for
            // later tests.
            System.setProperty("java.version", "25.0.1")
            JavaChecker().checkJava()
        } finally {
            System.setProperty("java.version", version)
        }
        val runtime = File(app, "runtime/java-17").canonicalPath
        assertTrue(JavaUtil.getJavaCommand().startsWith(runtime))
        assertTrue(JavaUtil.getJavaCommand().endsWith("/bin/java"))
        assertTrue(File(JavaUtil.getJavaCommand()).canExecute())
    }
}
