/*
 * Renders a right-aligned profile block: a text column beside a 48 dp avatar that is loaded
 * asynchronously from a remote image service using the configured username. The username is read
 * from the config whether or not the user is logged in. The logout link appears only when logged
 * in, and it forwards clicks to the caller's callback.
 */
package gg.galrazo.arceus.ui.screen.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.ui.component.extension.onClick
import gg.galrazo.arceus.ui.theme.LauncherTheme

@Composable
fun Profile(
    isLoggedIn: Boolean,
    modifier: Modifier,
    onLogout: () -> Unit,
) {
    // This is read even when logged out, so the avatar request below still uses it.
    val username = ConfigManager.internalConfig.username
    val avatarModifier = Modifier
        .size(48.dp)
        .clip(LauncherTheme.shapes.medium)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                if (!isLoggedIn) "Connectez-vous" else username,
                style = LauncherTheme.typography.regular
            )

            // The link only calls onLogout, so any change of login state is left to the caller.
            if (isLoggedIn) {
                Text(
                    "Se déconnecter",
                    style = LauncherTheme.typography.light,
                    color = LauncherTheme.colors.red,
                    modifier = Modifier.onClick { onLogout() }
                )
            }
        }

        // The username is inserted into the URL path unescaped, and Coil fetches and decodes the
        // image off the main thread.
        AsyncImage(
            model = "https://minotar.net/avatar/${username}/48.png",
            contentDescription = "${username}-Avatar",
            modifier = avatarModifier,
            filterQuality = FilterQuality.Medium
        )
    }
}
