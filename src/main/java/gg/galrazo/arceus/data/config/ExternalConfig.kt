/*
 * Holds launcher settings for kotlinx.serialization: server, resource packs, broadcast text,
 * description, links, version and resources.
 */
package gg.galrazo.arceus.data.config

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Only version and resources lack defaults, so decoding fails if either is missing.
 */
@Serializable
@Immutable
data class ExternalConfig(
    val server: Server = Server(),
    val resourcePacks: List<String> = listOf(),
    val broadcast: String = "Empty broadcast, fill it in the config",
    val description: String = "Default description of the launcher",
    val links: Links = Links(),
    val version: Versions,
    val resources: Resources
)
