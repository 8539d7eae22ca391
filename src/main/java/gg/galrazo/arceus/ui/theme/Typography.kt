package gg.galrazo.arceus.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import gg.galrazo.arceus.ui.editUndo
import gg.galrazo.arceus.ui.minecraft
import gg.galrazo.arceus.ui.Res
import org.jetbrains.compose.resources.Font

data class LauncherTypography(
    val default: TextStyle,
    val heading1: TextStyle,
    val paragraph: TextStyle,
    val navigation: TextStyle,
    val windowTitle: TextStyle
)

/**
 * The fallback lets text render unstyled, without failing, when no LauncherTheme is above it.
 */
val LocalLauncherTypography = staticCompositionLocalOf {
    LauncherTypography(
        default = TextStyle.Default,
        heading1 = TextStyle.Default,
        paragraph = TextStyle.Default,
        navigation = TextStyle.Default,
        windowTitle = TextStyle.Default
    )
}

/**
 * Composable because the resources Font is resolved during composition, so it can only be called
 * from composable scope.
 */
@Composable
fun Minecraft() = FontFamily(Font(Res.font.minecraft))

@Composable
fun EditUndoFont() = FontFamily(Font(Res.font.editUndo))
