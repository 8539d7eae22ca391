/*
 * Serializable mod and asset sources; only mods is required, other fields default empty.
 */
package gg.galrazo.arceus.data.config

import kotlinx.serialization.Serializable

@Serializable
data class Resources(
    val mods: String,
    val assets: String = "",
    val assetsDefault: String = "",
)
