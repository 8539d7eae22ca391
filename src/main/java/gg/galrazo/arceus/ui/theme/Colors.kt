/*
 * Defines the launcher palette as private ARGB colours and publishes one LauncherColors set
 * through a composition local, so composables read colours from the composition rather than from
 * parameters.
 */
package gg.galrazo.arceus.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

private val Yellow = Color(0xFFFFB110)
private val LightYellow = Color(0xFFFFD139)
private val DarkYellow = Color(0xFFD88E0F)

private val White = Color(0xFFE8E6E8)
private val LightGrey = Color(0xFF433547)
private val DarkGrey = Color(0xFF120D16)

private val Red = Color(0xFFE01D30)
private val Green = Color(0xFF12B95D)
private val Blue = Color(0xFF2283D2)
/**
 * The lambda supplies this default set whenever no provider overrides it; primary reuses Yellow,
 * and background uses LightGrey.
 */
val LocalLauncherColors = staticCompositionLocalOf {
    LauncherColors(
        red = Red, blue = Blue, green = Green,
        yellow = Yellow, lightYellow = LightYellow, darkYellow = DarkYellow,
        background = LightGrey, text = White, primary = Yellow, secondary = DarkGrey
    )
}
