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

    @Test
    fun deviceCodeLoginSavesTheSessionAndShowsTheName() {
        rule.showLauncher()
        val opened = TestSupport.openedUrls.takeIf { it.exists() }?.readLines().orEmpty().size
        rule.onNodeWithText("Jouer").performClick()
        rule.waitUntil(10_000) { TestSupport.openedUrls.exists() && TestSupport.openedUrls.readLines().size > opened }
        val url = TestSupport.openedUrls.readLines().last()
        val code = url.substringAfter("otc=")
        rule.waitForText("navigateur : $code")

        TestSupport.open(url)
        rule.waitForText("Vous êtes bien connecté !")
        rule.waitForText("ArceusPlayer")
        assertTrue(sessions.readText().contains("ArceusPlayer"))
        assertEquals("ArceusPlayer", ConfigManager.internalConfig.username)
    }

    @Test
    fun backArrowReturnsHome() {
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
        assertEquals("", ConfigManager.internalConfig.username)
        assertFalse(sessions.exists())
        assertNull(AuthService.authInfos)
    }
}
