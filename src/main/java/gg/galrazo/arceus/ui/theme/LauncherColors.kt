/*
 * Bundles the launcher's colour roles into one value; @Immutable tells Compose they never change,
 * so readers can skip recomposition when given an equal instance.
 */
package gg.galrazo.arceus.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class LauncherColors(
    val red: Color,
    val blue: Color,
    val green: Color,
    val yellow: Color,
    val lightYellow: Color,
    val darkYellow: Color,
    val background: Color,
    val text: Color,
    val primary: Color,
    val secondary: Color
)
