/*
 * Holds the username, ram and first-run flag as an immutable serializable value, and save() passes
 * this whole instance to ConfigManager.
 */
package gg.galrazo.arceus.data.config

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class InternalConfig(
    val username: String = "",
    val ram: Int = 4,
    val isFirstRun: Boolean = true,
) {
    fun save() = ConfigManager.saveInternalConfig(this)
}
