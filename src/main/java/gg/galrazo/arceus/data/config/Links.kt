/*
 * Holds three serializable link strings, each with a default, so decoding still succeeds when any
 * key is absent.
 */
package gg.galrazo.arceus.data.config

import kotlinx.serialization.Serializable

@Serializable
data class Links(
    val discord: String = "https://google.com",
    val website: String = "https://google.com",
    val shop: String = "https://google.com"
)
