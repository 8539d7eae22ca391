/*
 * Shows a download progress panel: one row with the updater step name and a whole-number
 * percentage, next to the downloaded and total sizes, above a 16dp bar. The fraction is worked out
 * once from the two byte counts and drives both the label and the bar. formatSize turns byte
 * counts into whole units by repeated integer division by 1024.
 */
package gg.galrazo.arceus.ui.screen.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gg.galrazo.arceus.data.game.updater.UpdaterStep
import gg.galrazo.arceus.ui.theme.LauncherTheme

@Composable
fun DownloadSection(
    downloadedBytes: Long,
    totalBytes: Long,
    step: UpdaterStep
) {
    val width = 602.dp
    val shape = LauncherTheme.shapes.small
    // The division is done in Float. When both counts are 0, 0/0 gives NaN, and takeIf replaces it
    // with 0f so the label and bar start empty.
    val progress = (downloadedBytes / totalBytes.toFloat()).takeIf { !it.isNaN() } ?: 0f
    // Truncates rather than rounds, so a progress of 0.456 shows as 45.
    val pourcent = (progress * 100).toInt()

    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.width(width)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "${step.stepName} - $pourcent%",
                style = LauncherTheme.typography.regular
            )

            Text(
                text = "${formatSize(downloadedBytes)}/${formatSize(totalBytes)}",
                style = LauncherTheme.typography.regular
            )
        }

        Box(
            modifier = Modifier
                .height(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Track and fill share the primary color, so this indicator paints a solid primary
            // strip across the whole box behind the overlay.
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape),
                color = LauncherTheme.colors.primary,
                backgroundColor = LauncherTheme.colors.primary
            )

            // No progress is passed, so this is the indeterminate, animated variant. Its width is
            // the panel width scaled by the percentage, so 50% gives 301dp. TopStart alignment
            // pins it to the left edge over the base strip.
            LinearProgressIndicator(
                modifier = Modifier
                    .width((width * pourcent / 100))
                    .fillMaxHeight()
                    .clip(shape),
                color = Color.White.copy(alpha = 0.3f),
                backgroundColor = LauncherTheme.colors.darkYellow
            )
        }
    }

}

/**
 * Each unit is floor-divided from the one below. For example, 1,572,864 bytes gives kb 1536 and mb
 * 1, so the result is "1Mo". Anything under 1024 bytes gives "0Ko".
 */
private fun formatSize(bytes: Long): String {
    val kb = bytes / 1024
    val mb = kb / 1024
    val gb = mb / 1024

    return when {
        gb >= 1 -> "${gb}Go"
        mb >= 1 -> "${mb}Mo"
        else -> "${kb}Ko"
    }
}
