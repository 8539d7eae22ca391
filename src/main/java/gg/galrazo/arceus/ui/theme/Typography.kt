/*
 * Supplies the launcher's typography through composition, with plain default styles and two font
 * families built from bundled font resources.
 */
package gg.galrazo.arceus.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import gg.galrazo.arceus.ui.EditUndo
import gg.galrazo.arceus.ui.Minecraft
import gg.galrazo.arceus.ui.Res
import org.jetbrains.compose.resources.Font

/**
 * Falls back to TextStyle.Default for every slot when no provider supplies a LauncherTypography.
 */
val LocalLauncherTypography = staticCompositionLocalOf {
    LauncherTypography(
        light = TextStyle.Default,
        regular = TextStyle.Default,
        field = TextStyle.Default,
        bold = TextStyle.Default,
        header = TextStyle.Default
    )
}

/**
 * Font from compose resources is composable, so these families can only be built during
 * composition.
 */
@Composable
fun Minecraft() = FontFamily(Font(Res.font.Minecraft))

@Composable
fun EditUndoFont() = FontFamily(Font(Res.font.EditUndo))
