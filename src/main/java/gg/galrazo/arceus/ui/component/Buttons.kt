/*
 * Draws a launcher button whose fill, border, shadow and content colors come from a two-value
 * style, with an optional icon and label centered in it. The style is first turned into colors,
 * which are then handed to a Material Button. That button also shows a hand cursor on hover and
 * grows on hover, and the same interaction source drives both the button and the hover scaling.
 */
package gg.galrazo.arceus.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.adamglin.composeshadow.dropShadow
import gg.galrazo.arceus.ui.component.extension.scaleOnHover
import gg.galrazo.arceus.ui.theme.LauncherTheme
import org.jetbrains.compose.resources.DrawableResource

/**
 * The default interaction source is remembered so it survives recomposition. A caller can pass its
 * own to watch the same hover and press state that drives the scaling.
 */
@Composable
fun ThemeButton(
    enabled: Boolean = true,
    text: String? = null,
    icon: DrawableResource? = null,
    textSize: TextUnit = TextUnit.Unspecified,
    shape: Shape = LauncherTheme.shapes.medium,
    style: ButtonStyle = ButtonStyle.Primary,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val isPrimary = style == ButtonStyle.Primary
    // Secondary has a faint white fill. Its border and shadow are transparent, so those modifiers
    // stay in place but draw nothing.
    val bg = when (style) {
        ButtonStyle.Primary -> LauncherTheme.colors.yellow
        ButtonStyle.Secondary -> Color.White.copy(alpha = 0.08f)
    }
    val border = when (style) {
        ButtonStyle.Primary -> LauncherTheme.colors.lightYellow
        ButtonStyle.Secondary -> Color.Transparent
    }
    val shadow = when (style) {
        ButtonStyle.Primary -> LauncherTheme.colors.darkYellow
        ButtonStyle.Secondary -> Color.Transparent
    }
    // The disabled fill uses copy, which replaces alpha rather than multiplying it. Primary yellow
    // drops to 0.1 opacity, while Secondary goes from 0.08 to 0.1.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = bg,
        contentColor = if (isPrimary) LauncherTheme.colors.secondary else Color.White,
        disabledBackgroundColor = bg.copy(alpha = 0.1f),
        disabledContentColor = Color.White,
    )
    // With zero content padding, the filling Row centers content across the whole area the
    // caller's modifier gives the button.
    Button(
        onClick = { onClick() },
        modifier = modifier
            .pointerHoverIcon(PointerIcon.Hand)
            .scaleOnHover(interactionSource)
            // no blur, shifted 4.dp downwards
            .dropShadow(shape, shadow, 0.dp, 4.dp, 0.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shape,
        border = BorderStroke(3.dp, border),
        colors = colors,
        contentPadding = PaddingValues(0.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        ) {
            // If both icon and text are null the row is empty; if both are set, the icon comes
            // first, 10.dp from the text.
            if (icon != null) ResourceIcon(icon, size = 18.dp)
            // The label color is read from the button colors, so it switches to the disabled
            // content color when enabled is false.
            if (text != null) Text(
                text = text,
                color = colors.contentColor(enabled).value,
                fontSize = textSize,
                style = LauncherTheme.typography.bold,
            )
        }
    }
}
