/*
 * Draws the launcher's home page as a Voyager screen, with a narrow navigation column on the left
 * and a wide content panel pinned to the top-right. The panel places a profile block, a broadcast
 * section and a server status on top of a column that holds the title, a description from the
 * external config, and either download progress or play controls. All changing state comes from a
 * HomeModel obtained through rememberScreenModel. The isGameLoading flag alone decides whether
 * progress or controls appear, and clicks call back into the model to log out or launch the game.
 */
package gg.galrazo.arceus.ui.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.web.WebHelper
import gg.galrazo.arceus.ui.component.ButtonStyle
import gg.galrazo.arceus.ui.component.ThemeButton
import gg.galrazo.arceus.ui.component.extension.onClick
import gg.galrazo.arceus.ui.screen.home.component.BroadcastSection
import gg.galrazo.arceus.ui.screen.home.component.DownloadSection
import gg.galrazo.arceus.ui.screen.home.component.Profile
import gg.galrazo.arceus.ui.screen.home.component.ServerStatus
import gg.galrazo.arceus.ui.screen.main.component.NavigationBar
import gg.galrazo.arceus.ui.theme.LauncherTheme

class HomeScreen : Screen {

    @Composable
    override fun Content() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // rememberScreenModel keeps a single HomeModel for this screen across recompositions,
            // so its loading flag and byte counters persist while the UI redraws.
            val screenModel = rememberScreenModel { HomeModel() }
            // currentOrThrow throws if no Navigator is provided above this screen; the navigator
            // is later handed to launchGame.
            val navigator = LocalNavigator.currentOrThrow
            Box(
                modifier = Modifier
                    .width(88.dp)
                    .fillMaxHeight(),
            ) {
                NavigationBar(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            // Children of this Box that call align pin themselves to its corners, and those that
            // don't, such as BroadcastSection, sit at its top-start.
            Box(
                modifier = Modifier
                    .width(1116.dp)
                    .fillMaxHeight()
                    .align(Alignment.TopEnd),
            ) {
                Profile(
                    isLoggedIn = screenModel.isLoggedIn,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(38.dp),
                    onLogout = remember(screenModel) {
                        // Remembering the bound reference keyed on screenModel gives Profile the
                        // same onLogout value on every recomposition. A different model instance
                        // yields a new reference.
                        screenModel::logout
                    }
                )
                BroadcastSection(
                    modifier = Modifier
                        .padding(top = 38.dp),
                )
                ServerStatus(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(bottom = 38.dp)
                )
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    verticalArrangement = Arrangement.spacedBy(32.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "ArceusAcademy",
                        style = LauncherTheme.typography.header
                    )
                    // The description is read straight from ConfigManager on each recomposition.
                    // widthIn caps it at 602dp so long text wraps instead of running across the
                    // panel.
                    Text(
                        text = ConfigManager.externalConfig.description,
                        modifier = Modifier.widthIn(max = 602.dp),
                        style = LauncherTheme.typography.regular
                    )
                    // While loading, the play button and help link are not composed at all, so the
                    // game cannot be launched again from this screen until the flag drops.
                    if (screenModel.isGameLoading) {
                        DownloadSection(
                            downloadedBytes = screenModel.downloadedBytes,
                            totalBytes = screenModel.totalBytes,
                            step = screenModel.updaterStep
                        )
                    } else {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            // The click lambda is remembered with both screenModel and navigator
                            // as keys, so it is rebuilt only when either of them changes.
                            ThemeButton(
                                text = "Jouer",
                                shape = RectangleShape,
                                style = ButtonStyle.Primary,
                                modifier = Modifier.size(width = 210.dp, height = 48.dp),
                                onClick = remember(screenModel, navigator) {
                                    { screenModel.launchGame(navigator) }
                                }
                            )
                            // Only the "Cliquez ici" span is coloured yellow, but the click
                            // handler sits on the whole Text, so tapping anywhere in the sentence
                            // opens the link.
                            Text(
                                text = buildAnnotatedString {
                                    withStyle(
                                        style = SpanStyle(
                                            color = LauncherTheme.colors.yellow
                                        )
                                    ) {
                                        append("Cliquez ici")
                                    }
                                    append(" ")
                                    append("en cas de problème !")
                                },
                                modifier = Modifier.onClick(
                                    callback = remember {{
                                        // The remembered lambda has no keys and is created once.
                                        // It reads the discord link from ConfigManager when
                                        // clicked rather than when remembered, so a changed config
                                        // value is still picked up.
                                        WebHelper.openBrowser(ConfigManager.externalConfig.links.discord)
                                    }}
                                ),
                                style = LauncherTheme.typography.light
                            )
                        }
                    }
                }
            }
        }
    }

}
