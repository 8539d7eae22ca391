/*
 * Walks the device-code login from the play button. It covers the code shown and approved through
 * its URL, a failed approval and the back arrow. It also covers logout clearing the name, the
 * session file and AuthService's data.
 */
package gg.galrazo.arceus

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cafe.adriel.voyager.navigator.Navigator
import gg.galrazo.arceus.TestSupport.showLauncher
import gg.galrazo.arceus.TestSupport.waitForText
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.service.AuthService
import gg.galrazo.arceus.ui.screen.home.HomeScreen
import gg.galrazo.arceus.ui.screen.login.LoginScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import java.io.File

class LoginTest {
    @get:Rule
    val rule = createComposeRule()

    private val sessions = File(TestSupport.appFolder, "sessions")

    /** Logs out, presses "Jouer" and returns the URL that the browser was asked to open. */
    private fun playAndWaitForTheVerificationUrl(): String {
        TestSupport.start()
        AuthService.logout()
        rule.showLauncher()
        // Lines already in the file, 0 if it does not exist yet, so the wait below sees only the
        // URL opened by this click; the newest line is returned.
        val opened = TestSupport.openedUrls.takeIf { it.exists() }?.readLines().orEmpty().size
        rule.onNodeWithText("Jouer").performClick()
        rule.waitUntil(10_000) { TestSupport.openedUrls.exists() && TestSupport.openedUrls.readLines().size > opened }
        return TestSupport.openedUrls.readLines().last()
    }

    @Test
    fun deviceCodeLoginSavesTheSessionAndShowsTheName() {
        val url = playAndWaitForTheVerificationUrl()
        // The code is whatever follows "otc=" in the URL, and the screen must show the same code.
        val code = url.substringAfter("otc=")
        rule.waitForText("navigateur : $code")

        // Fetching the URL approves the code, as a user would by opening it in a browser.
        TestSupport.open(url)
        rule.waitForText("Vous êtes bien connecté !")
        rule.waitForText("ArceusPlayer")
        assertTrue(sessions.readText().contains("ArceusPlayer"))
        assertEquals("ArceusPlayer", ConfigManager.internalConfig.username)
    }

    @Test
    fun failedLoginSaysSoAndGoesBack() {
        val account = File("target/test-stubs/data/account.properties")
        val hidden = File(account.path + ".hidden")
        // Hiding the account data from the services makes approval fail; the finally puts it back
        // for later tests.
        account.renameTo(hidden)
        try {
            TestSupport.open(playAndWaitForTheVerificationUrl())
            rule.waitForText("Impossible de vous connecter !")
            rule.waitUntil { rule.onAllNodesWithText("Jouer").fetchSemanticsNodes().isNotEmpty() }
        } finally {
            hidden.renameTo(account)
        }
    }

    @Test
    fun backArrowReturnsHome() {
        // HomeScreen sits under LoginScreen, so the back arrow, the first Icon button, pops back
        // to home.
        rule.showLauncher { Navigator(listOf(HomeScreen(), LoginScreen())) }
        rule.waitForText("Connexion")
        rule.onAllNodes(hasClickAction() and hasContentDescription("Icon"))[0].performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Jouer").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun logoutBlanksTheNameAndDeletesTheSession() {
        TestSupport.login()
        rule.showLauncher()
        rule.onNodeWithText("Se déconnecter").performClick()
        rule.waitForText("Connectez-vous")
        // After logout the saved name is empty, the sessions file is gone and authInfos is null.
        assertEquals("", ConfigManager.internalConfig.username)
        assertFalse(sessions.exists())
        assertNull(AuthService.authInfos)
    }
}
