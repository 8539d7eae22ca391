/*
 * Bundles the three corner shapes the theme exposes, marked immutable for Compose.
 */
package gg.galrazo.arceus.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

@Immutable
data class LauncherShapes(
    val small: Shape,
    val medium: Shape,
    val window: Shape,
)
