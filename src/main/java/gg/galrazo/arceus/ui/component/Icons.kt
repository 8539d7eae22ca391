/*
 * Draws a drawable resource as a tinted icon which becomes interactive when given a click handler.
 * Hover state lives in isHovered, which the onHover callback sets and which picks the tint from
 * color or hoverColor. One interactionSource is passed to hover tracking, hover scaling and the
 * click handler. Without onClick the icon is only sized and tinted.
 */
package gg.galrazo.arceus.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gg.galrazo.arceus.ui.component.extension.onHover
import gg.galrazo.arceus.ui.component.extension.scaleOnHover
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun ResourceIcon(
    icon: DrawableResource,
    size: Dp = 18.dp,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    hoverColor: Color = Color.Unspecified,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null
) {
    // Only the clickable branch ever sets this, so a non-clickable icon always uses color.
    var isHovered by remember { mutableStateOf(false) }
    // Both default to Color.Unspecified, which Icon treats as no tint, so setting color without
    // hoverColor makes hovering drop the tint.
    val currentColor = if (isHovered) hoverColor else color

    // Hover tracking, scaling and the hand cursor only apply when the icon is clickable
    val iconModifier = modifier
        .then(if (onClick != null) Modifier else Modifier.size(size))
        .let {
            // Size is applied exactly once in either branch: here for clickable icons, and through
            // then above otherwise.
            if (onClick != null) {
                it.size(size)
                    .pointerHoverIcon(PointerIcon.Hand)
                    .onHover(interactionSource) { isHovered = it }
                    .scaleOnHover(interactionSource, 1.04f)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    )
            } else {
                it
            }
        }

    // This resolves to the imported material Icon, because explicit imports outrank the
    // same-package Icon in Images.kt.
    Icon(
        painter = painterResource(icon),
        contentDescription = "Icon",
        modifier = iconModifier,
        tint = currentColor,
    )
}
