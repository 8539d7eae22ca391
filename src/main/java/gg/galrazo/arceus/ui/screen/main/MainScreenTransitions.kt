/*
 * MainScreen hands this lambda to its Navigator as content, so the current screen always renders
 * through FadeTransition.
 */
package gg.galrazo.arceus.ui.screen.main

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.FadeTransition

internal object MainScreenTransitions {
    /**
     * Every screen change in this navigator fades between screens.
     */
    val fade: @Composable (Navigator) -> Unit = { navigator ->
        FadeTransition(navigator)
    }
}
