/*
 * Draws a row of two small translucent white icon buttons: one minimizes the app window and one
 * ends the program. Minimize goes through the nullable AppWindow.windowScope, so it does nothing
 * while that scope or its window is null. Close calls exitProcess(0) straight from the click
 * handler, ending the JVM with exit status 0.
 */
package gg.galrazo.arceus.ui.screen.main.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.component.ResourceIcon
import gg.galrazo.arceus.ui.minus_icon
import gg.galrazo.arceus.ui.close_icon
import gg.galrazo.arceus.ui.window.AppWindow
import kotlin.system.exitProcess

/**
 * The caller's modifier goes unchanged to the Row, so the caller decides placement and size.
 */
@Composable
fun WindowButtons(modifier: Modifier) {
    // The icons are spaced 8dp apart and centered vertically. Only the close icon sets a
    // hoverColor, so only it turns red on hover.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Minimize
        ResourceIcon(
            icon = Res.drawable.minus_icon,
            size = 12.dp,
            color = Color.White.copy(alpha = 0.4f),
            onClick = {
                AppWindow.windowScope?.window?.isMinimized = true
            }
        )

        // Close
        ResourceIcon(
            icon = Res.drawable.close_icon,
            size = 12.dp,
            color = Color.White.copy(alpha = 0.4f),
            hoverColor = Color.Red.copy(alpha = 0.8f),
            onClick = {
                exitProcess(0)
            }
        )
    }
}
