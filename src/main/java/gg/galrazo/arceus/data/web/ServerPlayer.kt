/*
 * Holds a server's online player count and its player limit.
 */
package gg.galrazo.arceus.data.web

data class ServerPlayer(val players: Int, val maxPlayers: Int)
