/*
 * Runs main with "skip" on a daemon thread and checks the first start. It covers window size and
 * decoration, removal of the old runtime/launcher.jar, defaults saved with isFirstRun false, and
 * the minimise button.
 */
package gg.galrazo.arceus

import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.config.InternalConfig
import gg.galrazo.arceus.ui.window.AppWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.awt.Frame
import java.awt.Robot
import java.awt.event.InputEvent
import java.io.File
import kotlin.concurrent.thread

class WindowTest {
    @Test
    fun firstStartStoresDefaultsRemovesTheOldLauncherAndOpensTheWindow() {
        TestSupport.start()
        // Deleting config.json makes this start count as the first one.
        val config = File(TestSupport.appFolder, "config.json").apply { delete() }
        val oldLauncher = File(TestSupport.appFolder, "runtime/launcher.jar")
        oldLauncher.parentFile.mkdirs()
        oldLauncher.writeText("old launcher")

        // A daemon thread, so the running launcher does not keep the test JVM alive.
        thread(isDaemon = true) { main(arrayOf("skip")) }
        TestSupport.waitFor { AppWindow.windowScope?.window?.isShowing == true }

        val window = AppWindow.windowScope!!.window
        assertEquals(1260 to 700, window.width to window.height)
        assertTrue(window.isUndecorated)
        assertFalse(oldLauncher.exists())
        assertEquals(InternalConfig(isFirstRun = false), ConfigManager.json.decodeFromString<InternalConfig>(config.readText()))

        // The minimise button sits at the top end, left of the close button.
        Thread.sleep(1000)
        val robot = Robot()
        val origin = window.locationOnScreen
        // 42 px in from the right edge of the 1260 px window and 22 px below the top.
        robot.mouseMove(origin.x + 1218, origin.y + 22)
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK)
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK)
        // The window counts as minimised once ICONIFIED is set in its extended state.
        TestSupport.waitFor(5000) { window.extendedState and Frame.ICONIFIED != 0 }
    }
}
