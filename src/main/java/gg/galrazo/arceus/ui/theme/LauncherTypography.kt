/*
 * Bundles the launcher's five text styles into one value that Compose may treat as unchanging.
 */
package gg.galrazo.arceus.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class LauncherTypography(
    val light: TextStyle,
    val regular: TextStyle,
    val field: TextStyle,
    val bold: TextStyle,
    val header: TextStyle,
)
