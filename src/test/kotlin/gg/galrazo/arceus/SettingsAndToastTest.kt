/*
 * Checks the memory setting end to end and the timing of the toast queue, with the test clock
 * driven by hand. It also checks the download progress texts for given sizes and steps.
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
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.game.updater.UpdaterStep
import gg.galrazo.arceus.ui.screen.home.component.DownloadSection
import gg.galrazo.arceus.ui.screen.main.component.ToastLevel
import gg.galrazo.arceus.ui.screen.main.component.ToastSection
import gg.galrazo.arceus.ui.screen.main.component.showToast
import androidx.compose.ui.Modifier
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class SettingsAndToastTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun settingsStoreTheMemoryNeverBelowFour() {
        rule.showLauncher()
        // Icon buttons in order: 2 opens settings, 3 lowers the memory and 4 raises it.
        val buttons = rule.onAllNodes(hasClickAction() and hasContentDescription("Icon"))
        buttons[2].performClick()
        rule.waitForText("4Go")
        // Lowering from 4 leaves 4. Two raises give 6, which Valider saves to the config and
        // announces in a toast.
        buttons[3].performClick()
        rule.onNodeWithText("4Go").assertExists()
        buttons[4].performClick()
        buttons[4].performClick()
        rule.onNodeWithText("6Go").assertExists()
        rule.onNodeWithText("Valider").performClick()

        rule.waitForText("Mémoire définie sur 6Go")
        rule.waitUntil { rule.onAllNodesWithText("Jouer").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(6, ConfigManager.internalConfig.ram)
    }

    @Test
    fun toastsShowAtMostThreeAndLeaveAfterFourSeconds() {
        rule.showLauncher { ToastSection(Modifier) }
        // The clock advances only when told, so each toast's lifetime is set by the calls below.
        rule.mainClock.autoAdvance = false
        // Toasts of other tests leave first.
        repeat(2) { rule.mainClock.advanceTimeBy(5000) }
        showToast(ToastLevel.Information, "info")
        showToast(ToastLevel.Success, "success")
        showToast(ToastLevel.Error, "error")
        // At most three toasts show at once, so "fourth" stays hidden while the first three are
        // up.
        showToast(ToastLevel.Information, "fourth")
        rule.mainClock.advanceTimeBy(1000)
        listOf("info", "success", "error").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("fourth").assertDoesNotExist()

        rule.mainClock.advanceTimeBy(5000)
        // Six seconds after it was shown, "info" is gone.
        rule.mainClock.advanceTimeBy(1000)
        rule.onNodeWithText("info").assertDoesNotExist()

        // A toast shown while another is up keeps its own 4 s.
        showToast(ToastLevel.Information, "first")
        rule.mainClock.advanceTimeBy(2000)
        showToast(ToastLevel.Success, "second")
        // Traced: "first" is now 5.5 s old and gone, while "second" is 3.5 s old and stays. Two
        // more seconds take "second" to 5.5 s, and it is gone too.
        rule.mainClock.advanceTimeBy(3500)
        rule.onNodeWithText("first").assertDoesNotExist()
        rule.onNodeWithText("second").assertExists()
        rule.mainClock.advanceTimeBy(2000)
        rule.onNodeWithText("second").assertDoesNotExist()
    }

    @Test
    fun downloadSectionShowsStepPercentAndSizes() {
        // 1536 KiB of 3072 KiB is 50%; sizes show in whole Mo, so 1.5 MiB reads as 1Mo.
        rule.showLauncher { DownloadSection(1536 * 1024, 3 * 1024 * 1024, UpdaterStep.MODS) }
        rule.onNodeWithText("Téléchargement des mods - 50%").assertExists()
        rule.onNodeWithText("1Mo/3Mo").assertExists()
    }

    @Test
    fun downloadSectionBeforeAnySizeIsKnown() {
        rule.showLauncher { DownloadSection(0, 0, UpdaterStep.READ) }
        // With nothing known both sizes are 0, giving 0% and sizes shown in Ko.
        rule.onNodeWithText("Chargement des données - 0%").assertExists()
        rule.onNodeWithText("0Ko/0Ko").assertExists()
    }
}
