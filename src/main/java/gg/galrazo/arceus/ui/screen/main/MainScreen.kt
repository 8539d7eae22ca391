/*
 * Builds the launcher's whole window. The background goes first, then a nested navigator that
 * starts at HomeScreen and fades between screens, then the window buttons and toasts pinned to
 * corners.
 */
package gg.galrazo.arceus.ui.screen.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import gg.galrazo.arceus.ui.component.Background
import gg.galrazo.arceus.ui.screen.home.HomeScreen
import gg.galrazo.arceus.ui.screen.main.component.ToastSection
import gg.galrazo.arceus.ui.screen.main.component.WindowButtons
import gg.galrazo.arceus.ui.theme.LauncherTheme

class MainScreen : Screen {
    @Composable
    override fun Content() {
        // Children of a Box draw in order, so the window buttons and toasts stay above every
        // screen; the clip cuts all of them to the theme's window shape.
        Box(Modifier.fillMaxSize().clip(LauncherTheme.shapes.window)) {
            Background()
            Navigator(HomeScreen(), content = MainScreenTransitions.fade)
            WindowButtons(Modifier.align(Alignment.TopEnd).padding(top = 16.dp, end = 16.dp))
            ToastSection(Modifier.align(Alignment.BottomEnd).padding(28.dp))
        }
    }
}
