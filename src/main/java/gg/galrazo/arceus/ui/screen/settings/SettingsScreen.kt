/*
 * Draws the launcher's settings page as a Voyager screen: a fixed-width navigation strip on the
 * left and a centred column with a header, a memory picker and a confirm button. All state lives
 * in a SettingsModel held by rememberScreenModel. The screen only reads the model's memory value
 * and passes button clicks on to it. The minus and plus buttons call onMemoryRemoved and
 * onMemoryAdded. The confirm button hands the current navigator to saveMemory, so whatever follows
 * the save is decided in the model.
 */
package gg.galrazo.arceus.ui.screen.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.component.ButtonStyle
import gg.galrazo.arceus.ui.component.Icon
import gg.galrazo.arceus.ui.component.ThemeButton
import gg.galrazo.arceus.ui.plus_icon
import gg.galrazo.arceus.ui.reduce_icon
import gg.galrazo.arceus.ui.screen.main.component.NavigationBar
import gg.galrazo.arceus.ui.screen.settings.component.MemoryIndicator
import gg.galrazo.arceus.ui.theme.LauncherTheme

class SettingsScreen : Screen {
    @Composable
    override fun Content() {
        // rememberScreenModel ties the model to this screen's lifetime, so the chosen memory is
        // kept across recompositions instead of being rebuilt each time Content runs.
        val model = rememberScreenModel { SettingsModel() }
        // currentOrThrow fails during composition if this screen is shown outside a Navigator; the
        // navigator is captured here because saveMemory takes it as an argument.
        val navigator = LocalNavigator.currentOrThrow

        // The outer Box stacks its children without laying them out side by side. The 88dp bar
        // sits at the top start and the 1172dp area is pinned to the top end, so they only sit
        // next to each other when the window is at least 1260dp wide and overlap below that.
        Box(Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .width(88.dp)
                    .fillMaxHeight(),
            ) {
                NavigationBar(Modifier.align(Alignment.Center))
            }

            Box(
                modifier = Modifier
                    .width(1172.dp)
                    .fillMaxHeight()
                    .align(Alignment.TopEnd),
            ) {
                // Spacing shrinks from 26dp between sections to 12dp and then 6dp inside the
                // header, which groups the icon, title and subtitle more tightly than the
                // controls.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(26.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(Modifier.size(54.dp))

                        Column(
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = "Paramètres",
                                style = LauncherTheme.typography.header,
                            )

                            // The subtitle recommends 6 GB, but this is display text only; nothing
                            // here passes that figure to the model.
                            Text(
                                color = LauncherTheme.colors.text.copy(alpha = 0.9f),
                                fontSize = 18.sp,
                                text = "Attribuez la mémoire que vous souhaitez - 6Go recommandé",
                                style = LauncherTheme.typography.bold,
                            )
                        }
                    }

                    // The row is fixed at 282dp with SpaceBetween, so the two 54dp buttons sit at
                    // the edges and 282 − 2×54 = 174dp is left for the indicator between them.
                    Row(
                        modifier = Modifier
                            .width(282.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ThemeButton(
                            icon = Res.drawable.reduce_icon,
                            style = ButtonStyle.Secondary,
                            modifier = Modifier.size(54.dp),
                            onClick = { model.onMemoryRemoved() },
                        )
                        
                        // model.memory is read during composition, so the indicator refreshes
                        // after a click only if the model exposes this value as observable Compose
                        // state.
                        MemoryIndicator(model.memory)
                        
                        ThemeButton(
                            icon = Res.drawable.plus_icon,
                            style = ButtonStyle.Secondary,
                            modifier = Modifier.size(54.dp),
                            onClick = { model.onMemoryAdded() },
                        )
                    }
                    
                    // The navigator captured above is passed to saveMemory here, so it is
                    // available to the model at the moment the chosen memory is saved.
                    ThemeButton(
                        modifier = Modifier.size(198.dp, 44.dp),
                        style = ButtonStyle.Primary,
                        shape = RectangleShape,
                        textSize = 16.sp,
                        text = "Valider",
                        onClick = { model.saveMemory(navigator) },
                    )
                }
            }

        }
    }
}
