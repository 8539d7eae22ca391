/*
 * Gives composables read access to the current typography, colors and shapes, with each getter
 * reading the matching composition local from the nearest provider.
 */
package gg.galrazo.arceus.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object LauncherTheme {

    val typography: LauncherTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalLauncherTypography.current

    val colors: LauncherColors
        @Composable
        @ReadOnlyComposable
        get() = LocalLauncherColors.current

    val shapes: LauncherShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalLauncherShapes.current
}
