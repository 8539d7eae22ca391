/*
 * Serializable Minecraft and Fabric version strings, both required with no defaults.
 */
package gg.galrazo.arceus.data.config

import kotlinx.serialization.Serializable

@Serializable
data class Versions(
    val minecraft: String,
    val fabric: String,
)
