/*
 * Drives the home screen in a live launcher. It checks the texts taken from the external config,
 * the server count, Play leading to login when logged out, navigation, and the shop and help
 * links.
 */
package gg.galrazo.arceus

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import gg.galrazo.arceus.TestSupport.showLauncher
import gg.galrazo.arceus.TestSupport.waitForText
import org.junit.Rule
import org.junit.Test

class HomeScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Clickable nodes described "Icon", in tree order; index 0 leads home and 2 to settings.
     */
    private fun navigationButton(index: Int) =
        rule.onAllNodes(hasClickAction() and hasContentDescription("Icon"))[index]

    @Test
    fun homeShowsTheExternalConfigServerStatusAndProfile() {
        rule.showLauncher()
        rule.onNodeWithText("ArceusAcademy").assertExists()
        rule.onNodeWithText("BIENVENUE SUR LE SERVEUR DE TEST").assertExists()
        rule.onNodeWithText("Launcher de test", substring = true).assertExists()
        rule.onNodeWithText("Connectez-vous").assertExists()
        // The count comes from the services' status data for the configured server and loads in
        // the background, so the test waits for it.
        rule.waitForText("12/100 joueurs en ligne")
    }

    @Test
    fun playWhileLoggedOutOpensTheLoginScreen() {
        rule.showLauncher()
        rule.onNodeWithText("Jouer").performClick()
        rule.waitForText("Connexion")
    }

    @Test
    fun navigationSwitchesScreensAndSaysWhenAlreadyThere() {
        rule.showLauncher()
        navigationButton(0).performClick()
        // Pressing the button of the screen already shown only raises a toast.
        rule.waitForText("Vous êtes déjà sur la page d'accueil !")
        navigationButton(2).performClick()
        rule.waitForText("Paramètres")
        navigationButton(2).performClick()
        rule.waitForText("Vous êtes déjà dans les paramètres !")
        navigationButton(0).performClick()
        rule.waitUntil { rule.onAllNodesWithText("Jouer").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun shopAndHelpLinksOpenInTheBrowser() {
        rule.showLauncher()
        navigationButton(1).performClick()
        rule.onNodeWithText("Cliquez ici", substring = true).performClick()
        // Button 1 and the "Cliquez ici" text must between them open both links; their order is
        // not checked.
        val links = listOf("https://localhost/arceusacademy/shop", "https://localhost/arceusacademy/discord")
        rule.waitUntil { TestSupport.openedUrls.exists() && TestSupport.openedUrls.readLines().containsAll(links) }
    }
}
