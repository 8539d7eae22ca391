/*
 * Wraps content in the launcher theme. It builds the text styles from the custom fonts and the
 * current text color, then provides them, along with the inherited colors and shapes, to
 * everything inside.
 */
package gg.galrazo.arceus.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun LauncherTheme(
    content: @Composable () -> Unit
) {
    // Text color is read from the enclosing colors local, so every style follows whichever palette
    // is active above this call.
    val typography = LauncherTypography(
        light = TextStyle(
            fontSize = 12.sp,
            fontFamily = Minecraft(),
            color = LauncherTheme.colors.text,
        ),
        regular = TextStyle(
            fontSize = 14.sp,
            fontFamily = Minecraft(),
            color = LauncherTheme.colors.text,
            lineHeight = 21.sp
        ),
        field = TextStyle(
            fontSize = 14.sp,
            fontFamily = Minecraft(),
            color = LauncherTheme.colors.text,
            textAlign = TextAlign.Center
        ),
        bold = TextStyle(
            fontSize = 20.sp,
            fontFamily = Minecraft(),
            color = LauncherTheme.colors.text,
        ),
        header = TextStyle(
            fontSize = 92.sp,
            fontFamily = EditUndoFont(),
            color = LauncherTheme.colors.text,
        )
    )

    // Colors and shapes are passed through unchanged, so only typography is replaced here.
    CompositionLocalProvider(
        LocalLauncherColors provides LauncherTheme.colors,
        LocalLauncherTypography provides typography,
        LocalLauncherShapes provides LauncherTheme.shapes
    ) {
        content()
    }
}
