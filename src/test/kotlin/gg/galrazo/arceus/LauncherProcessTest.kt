/*
 * Starts the real main class in a child JVM with this JVM's hosts file, trust store and home
 * folder, so it reaches the same services and app folder. It checks the self-update hand-off and
 * the close button.
 */
package gg.galrazo.arceus

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.awt.Color
import java.awt.Robot
import java.awt.Toolkit
import java.awt.event.InputEvent
import java.io.File
import java.nio.file.Paths
import java.util.concurrent.TimeUnit

/** The launcher as its users start it, in a process of its own. */
class LauncherProcessTest {
    /**
     * Both output and errors of the child go here, and the first test reads them.
     */
    private val output = File("target/launcher-process.log")

    /** Runs the launcher with these arguments in a process of its own, ended after the block. */
    private fun withLauncher(vararg args: String, block: (Process) -> Unit) {
        TestSupport.start()
        val properties = listOf("jdk.net.hosts.file", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "user.home")
        val command = listOf(Paths.get(System.getProperty("java.home"), "bin", "java").toString()) +
            properties.map { "-D$it=${System.getProperty(it)}" } +
            listOf("-cp", System.getProperty("java.class.path"), "gg.galrazo.arceus.ArceusAcademyLauncherKt") + args
        val process = ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start()
        try {
            block(process)
        } finally {
            // Kills the child even when the block fails, so no launcher outlives the test.
            process.destroyForcibly()
        }
    }

    @Test
    fun aDifferentServedLauncherIsDownloadedAndStartedInsteadOfThisOne() = withLauncher { process ->
        assertEquals(true, process.waitFor(60, TimeUnit.SECONDS))
        assertEquals(0, process.exitValue())
        // Without "skip", the launcher saves the served jar byte for byte as runtime/launcher.jar
        // and exits with 0. The jar it started then writes its closing line into the same log.
        assertArrayEquals(TestSupport.servedLauncher.readBytes(), File(TestSupport.appFolder, "runtime/launcher.jar").readBytes())
        TestSupport.waitFor { output.readText().contains("Stand-in game closed") }
    }

    @Test
    fun closeButtonEndsTheProgram() = withLauncher("skip") { process ->
        val screen = Toolkit.getDefaultToolkit().screenSize
        // Assumes the 1260 by 700 window opens centred; these values give its top-left corner on
        // screen.
        val x = (screen.width - 1260) / 2
        val y = (screen.height - 700) / 2
        val robot = Robot()
        // Waits until a pixel well inside the window takes this colour, meaning the window has
        // been drawn, then waits one more second.
        TestSupport.waitFor(60_000) { robot.getPixelColor(x + 600, y + 600) == Color(0x2A2030) }
        Thread.sleep(1000)
        // 22 px in from the right edge and 22 px below the top: the close button.
        robot.mouseMove(x + 1238, y + 22)
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK)
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK)
        assertEquals(true, process.waitFor(20, TimeUnit.SECONDS))
        assertEquals(0, process.exitValue())
    }
}
