/*
 * Adds hover and click behaviour to Compose modifiers. onHover reports pointer enter and exit as
 * true or false, scaleOnHover turns that flag into an animated scale, and onClick stacks the hover
 * scale, a hand cursor and a click callback. The caller's interaction source is passed down to the
 * hoverable layers.
 */
package gg.galrazo.arceus.ui.component.extension

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerHoverIcon

/**
 * The interaction source only goes to hoverable; the callback is driven by the pointer Enter and
 * Exit events.
 */
@Composable
fun Modifier.onHover(
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    callback: (Boolean) -> Unit,
) = hoverable(interactionSource)
    .onPointerEvent(PointerEventType.Enter) {
        callback(true)
    }
    .onPointerEvent(PointerEventType.Exit) {
        callback(false)
    }

@Composable
fun Modifier.scaleOnHover(
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    scale: Float = 1.02f
) = composed {
    var isHovered by remember { mutableStateOf(false) }
    // With the default 1.02, hovering animates the scale from 1 to 1.02, and leaving animates it
    // back to 1.
    val animateScale by animateFloatAsState(if (isHovered) scale else 1f)

    this
        .scale(animateScale)
        // No-op click handler without any indication
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {},
        )
        .onHover(interactionSource) {
            isHovered = it
        }
}

@Composable
fun Modifier.onClick(
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    callback: () -> Unit,
) = this
    .scaleOnHover(interactionSource)
    .pointerHoverIcon(PointerIcon.Hand)
    .hoverable(interactionSource)
    .clickable {
        // Runs on click, alongside the no-op clickable that scaleOnHover already adds.
        callback()
    }
