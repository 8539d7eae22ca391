/*
 * Holds the home screen's observable state and runs the update-then-launch sequence for the game.
 * launchGame sends a logged-out user to the login screen. Otherwise it sets the loading flag and
 * runs the updater on an IO coroutine, whose callbacks feed byte counts and the current step into
 * Compose state and the taskbar. The game is launched only if the update finished without
 * throwing. Either failure goes through handleError, which alerts the user and clears the loading
 * flag.
 */
package gg.galrazo.arceus.ui.screen.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.navigator.Navigator
import gg.galrazo.arceus.core.ErrorHandler
import gg.galrazo.arceus.data.game.GameManager
import gg.galrazo.arceus.data.game.updater.UpdaterCallback
import gg.galrazo.arceus.data.game.updater.UpdaterStep
import gg.galrazo.arceus.data.service.AuthService
import gg.galrazo.arceus.ui.screen.login.LoginScreen
import gg.galrazo.arceus.ui.screen.main.component.ToastLevel
import gg.galrazo.arceus.ui.screen.main.component.showToast
import gg.galrazo.arceus.ui.window.TaskbarHelper
import javax.swing.JOptionPane
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeModel : ScreenModel {

    /**
     * Read once from AuthService when the model is built; after that, only logout changes it here.
     */
    var isLoggedIn by mutableStateOf(AuthService.isLoggedIn())
        private set

    var isGameLoading by mutableStateOf(false)
        private set

    var downloadedBytes by mutableLongStateOf(0)
        private set
    var totalBytes by mutableLongStateOf(0)
        private set

    /**
     * INTEGRATION is shown until the updater reports its first step change.
     */
    var updaterStep by mutableStateOf(UpdaterStep.INTEGRATION)
        private set

    /**
     * True when the environment variable contains "true" in any letter case, e.g. "TRUE" or
     * "true,verbose"; false when it is unset. The result is passed to updateGame.
     */
    fun isDeveloper() = System.getenv("CS_LAUNCHER_DEV")?.contains("true", true) ?: false

    fun logout() {
        // The local flag is cleared before AuthService.logout runs, so the UI shows logged-out
        // even if that call throws.
        isLoggedIn = false
        AuthService.logout()
    }

    fun launchGame(navigator: Navigator) {
        if (!isLoggedIn) {
            navigator.push(LoginScreen())
            return
        }
        // Set before the coroutine starts; it is cleared only after a successful launch or inside
        // handleError.
        isGameLoading = true
        screenModelScope.launch(Dispatchers.IO) {
            try {
                // Steps are mapped by name with valueOf, so a reported step with no same-named
                // UpdaterStep constant throws IllegalArgumentException and ends up in the catch
                // below.
                GameManager.updateGame(
                    UpdaterCallback(
                        onUpdate = { progress ->
                            downloadedBytes = progress.downloadedBytes
                            totalBytes = progress.totalToDownloadBytes
                            TaskbarHelper.updateProgressValue(downloadedBytes, totalBytes)
                        },
                        onStepChange = { step -> updaterStep = UpdaterStep.valueOf(step.name) }
                    ),
                    isDeveloper()
                )
            } catch (e: Exception) {
                handleError(
                    "Impossible de télécharger le jeu",
                    "Une erreur est survenue lors de la mise à jour du jeu !\n${e.stackTraceToString()}",
                    e
                )
                // Leaving the coroutine here skips the launch block entirely.
                return@launch
            }
            // Runs only after a successful update.
            try {
                GameManager.launchGame()
                isGameLoading = false
            } catch (e: Exception) {
                handleError(
                    "Impossible de lancer le jeu",
                    "Une erreur est survenue lors du lancement du jeu !\n${e.stackTraceToString()}",
                    e
                )
            }
        }
    }

    /**
     * Shows a short toast, then a modal dialog with the full stack trace, logs the exception, and
     * finally resets isGameLoading so the screen leaves its loading state.
     */
    private fun handleError(toastMessage: String, message: String, exception: Exception) {
        TaskbarHelper.requestUserAttention()
        showToast(ToastLevel.Error, toastMessage)
        JOptionPane.showMessageDialog(null, message, "Erreur détectée", JOptionPane.ERROR_MESSAGE)
        ErrorHandler.logger.printStackTrace(exception)
        isGameLoading = false
    }

}
