/*
 * Keeps the RAM value edited on the settings screen as Compose state, seeded from the stored
 * config. The step methods change it, and saveMemory persists a copy of the config, shows a toast
 * and pops the screen.
 */
package gg.galrazo.arceus.ui.screen.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.navigator.Navigator
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.ui.screen.main.component.ToastLevel
import gg.galrazo.arceus.ui.screen.main.component.showToast

class SettingsModel : ScreenModel {

    /**
     * Re-read on every access; an unset variable falls back to a non-matching string, which gives
     * false.
     */
    val isDeveloper: Boolean
        get() = (System.getenv("CS_LAUNCHER_DEV") ?: "false").contains("true", ignoreCase = true)

    var memory: Int by mutableIntStateOf(ConfigManager.internalConfig.ram)
        private set

    fun onMemoryAdded() {
        memory = memory + 1
    }

    fun onMemoryRemoved() {
        // Memory never goes below 4 GB
        if (memory == 4) return
        memory = memory - 1
    }

    fun saveMemory(navigator: Navigator) {
        ConfigManager.internalConfig.copy(
            ram = memory
        ).save()

        showToast(ToastLevel.Success, "Mémoire définie sur ${memory}Go")
        navigator.pop()
    }
}
