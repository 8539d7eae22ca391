package gg.galrazo.arceus.ui.screen.main

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.FadeTransition

// Navigator content that shows the current screen with a fade transition.
internal object `ComposableSingletons$MainScreenKt` {
    /**
     * Held as one shared instance; the private setter keeps other code from replacing it.
     */
    internal var `lambda$1712248483`: @Composable (Navigator) -> Unit = { navigator: Navigator ->
        FadeTransition(navigator)
    }
        private set
}
