// Stand-in for com.adamglin:compose-shadow, which no registry here serves: only the member that the
// launcher calls, handing on to Compose's own drop shadow.
package com.adamglin.composeshadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow as composeDropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

fun Modifier.dropShadow(shape: Shape, color: Color, blur: Dp, offsetY: Dp, offsetX: Dp): Modifier =
    composeDropShadow(shape, Shadow(radius = blur, color = color, offset = DpOffset(offsetX, offsetY)))
