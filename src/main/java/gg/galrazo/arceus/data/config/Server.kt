/*
 * Serializable server address whose host and port defaults apply when omitted.
 */
package gg.galrazo.arceus.data.config

import kotlinx.serialization.Serializable

@Serializable
data class Server(
    val ip: String = "hypixel.net",
    val port: Int = 25565,
)
