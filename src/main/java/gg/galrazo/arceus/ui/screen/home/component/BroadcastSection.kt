/*
 * Draws a rounded, faintly white strip that shows a broadcast icon next to the broadcast message
 * from ConfigManager's external config, with the two centred together as one group.
 */
package gg.galrazo.arceus.ui.screen.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.broadcast_icon
import gg.galrazo.arceus.ui.component.ResourceIcon
import gg.galrazo.arceus.ui.theme.LauncherTheme

@Composable
fun BroadcastSection(modifier: Modifier) {
    // The width can flex between 322 and 788 dp, but the height stays at 42 dp; clip comes before
    // background so the tint follows the theme's medium shape.
    Box(
        modifier
            .widthIn(322.dp, 788.dp)
            .height(42.dp)
            .clip(LauncherTheme.shapes.medium)
            .background(Color.White.copy(alpha = 0.08f)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Aligning the Row to Center overrides the Box's TopStart default, and 12 dp separates
        // icon from text.
        Row(
            Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResourceIcon(Res.drawable.broadcast_icon, 20.dp)
            // The configured message is always shown in uppercase.
            Text(ConfigManager.externalConfig.broadcast.uppercase(), style = LauncherTheme.typography.light)
        }
    }
}
