/*
 * Declares the shapes composition local; its rounded-corner default applies wherever no provider
 * supplies a value.
 */
package gg.galrazo.arceus.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

val LocalLauncherShapes = staticCompositionLocalOf {
    LauncherShapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(10.dp),
        window = RoundedCornerShape(12.dp)
    )
}
