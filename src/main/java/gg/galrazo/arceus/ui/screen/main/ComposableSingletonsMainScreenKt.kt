package gg.galrazo.arceus.ui.screen.main

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.FadeTransition

@Suppress("All")
internal object `ComposableSingletons$MainScreenKt` {
  /**
   * Every screen change in this navigator fades between screens.
   */
  val `lambda$1712248483`: @Composable (Navigator) -> Unit = { navigator ->
        FadeTransition(navigator)
      }
}
