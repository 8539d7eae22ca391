/*
 * Shows a memory amount in gigabytes as a fixed 150 by 54 dp tile on a faint white background, so
 * 6 reads "6Go".
 */
package gg.galrazo.arceus.ui.screen.settings.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gg.galrazo.arceus.ui.theme.LauncherTheme

@Composable
fun MemoryIndicator(memory: Int) {
    Box(
        modifier = Modifier
            .size(150.dp, 54.dp)
            .background(Color.White.copy(alpha = 0.08f), LauncherTheme.shapes.medium),
        contentAlignment = Alignment.Center,
    ) {
        // No bound is applied here; the settings screen is what keeps the value at 4 or more.
        Text("${memory}Go", style = LauncherTheme.typography.field)
    }
}
