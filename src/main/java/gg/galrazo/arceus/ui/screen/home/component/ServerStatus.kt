/*
 * Shows how many players are on the configured server. The count is fetched in the background
 * through WebHelper, and the text reads 0/0 until a fetch succeeds.
 */
package gg.galrazo.arceus.ui.screen.home.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import gg.galrazo.arceus.core.ErrorHandler
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.web.ServerPlayer
import gg.galrazo.arceus.data.web.WebHelper
import gg.galrazo.arceus.ui.theme.LauncherTheme
import kotlinx.coroutines.future.await

@Composable
fun ServerStatus(modifier: Modifier) {
    val server = ConfigManager.externalConfig.server
    // Keyed on server, so a changed server restarts the fetch. A failure is only logged and leaves
    // the last shown count in place.
    val serverPlayer by produceState(ServerPlayer(0, 0), server) {
        runCatching { WebHelper.getServerPlayers(server).await() }
            .onSuccess { value = it }
            .onFailure { ErrorHandler.logger.printStackTrace(it) }
    }

    Text(
        "${serverPlayer.players}/${serverPlayer.maxPlayers} joueurs en ligne",
        modifier = modifier,
        style = LauncherTheme.typography.regular
    )
}
