/*
 * Web helpers for the launcher: opening a URL in the system browser, plain GET requests through
 * one shared java.net.http client, and a player count lookup. openBrowser tries the AWT Desktop
 * first and then falls back to OS commands. getServerPlayers builds on requestAsync and turns the
 * comma-separated status body into a ServerPlayer.
 */
package gg.galrazo.arceus.data.web

import fr.flowarg.flowcompat.Platform

import gg.galrazo.arceus.core.ErrorHandler
import gg.galrazo.arceus.data.config.Server

import java.awt.Desktop
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import java.util.concurrent.CompletableFuture

object WebHelper {
    private val httpClient = HttpClient.newHttpClient()

    fun openBrowser(url: String) {
        (if (Desktop.isDesktopSupported()) Desktop.getDesktop() else null).let { desktop ->
            Runtime.getRuntime().let { rt ->
                URI(url).let { uri ->
                    runCatching {
                        // On macOS it runs open and on Linux xdg-open; elsewhere it does nothing
                        // without Desktop support. Errors are logged, not rethrown.
                        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) desktop.browse(uri)
                        else if (Platform.isOnMac()) rt.exec(arrayOf("open", uri.toString()))
                        else if (Platform.isOnLinux()) rt.exec(arrayOf("xdg-open", uri.toString()))
                    }.onFailure { ErrorHandler.logger.printStackTrace(it) }
                }
            }
        }
    }

    /**
     * Blocks the caller and sets no request timeout, unlike requestAsync.
     */
    fun <T> request(url: String, handler: HttpResponse.BodyHandler<T>): HttpResponse<T> =
        HttpRequest.newBuilder().uri(URI.create(url)).build().let { httpClient.send(it, handler) }

    /**
     * The 10-second timeout covers each request.
     */
    fun <T> requestAsync(url: String, handler: HttpResponse.BodyHandler<T>): CompletableFuture<HttpResponse<T>> =
        HttpRequest.newBuilder().uri(URI.create(url)).timeout(Duration.ofSeconds(10))
            .build().let { httpClient.sendAsync(it, handler) }

    fun getServerPlayers(server: Server): CompletableFuture<ServerPlayer> {
        val url = "https://eu.mc-api.net/v3/server/status-http/${server.ip}:${server.port}"
        val handler = HttpResponse.BodyHandlers.ofString()

        return requestAsync(url, handler).thenApply { response ->
            val data = response.body().split(",")

            // Fields are split on commas. A body like "x,5,20" gives 5 players out of 20, and
            // missing or non-numeric fields count as 0.
            val players = data.getOrNull(1)?.toIntOrNull() ?: 0
            val maxPlayers = data.getOrNull(2)?.toIntOrNull() ?: 0

            ServerPlayer(players, maxPlayers)
        }
    }
}
