/*
 * Two composables draw fixed drawable resources at hard-coded sizes: a 1260 by 700 dp background
 * and a 48 dp square icon.
 */
package gg.galrazo.arceus.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.background
import gg.galrazo.arceus.ui.icon
import org.jetbrains.compose.resources.painterResource

@Composable
fun Background(
    modifier: Modifier = Modifier
) = Image(
    painter = painterResource(Res.drawable.background),
    contentDescription = "Background",
    modifier = modifier.size(width = 1260.dp, height = 700.dp)
)

/**
 * Icons.kt reaches the material Icon, not this one, through its explicit import, even though both
 * share this name.
 */
@Composable
fun Icon(
    modifier: Modifier = Modifier
) = Image(
    painter = painterResource(Res.drawable.icon),
    contentDescription = "Icon",
    modifier = modifier.size(width = 48.dp, height = 48.dp)
)
