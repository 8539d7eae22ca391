/*
 * Shows a full-screen login page that starts authentication once and shows the user a code to
 * enter in a browser, under a back button and above a spinner. The screen takes the navigator from
 * the composition and keeps one LoginModel through rememberScreenModel. It passes that navigator
 * to the model's authenticate call, and the back icon pops the same navigator.
 */
package gg.galrazo.arceus.ui.screen.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.back_icon
import gg.galrazo.arceus.ui.component.Icon
import gg.galrazo.arceus.ui.component.ResourceIcon
import gg.galrazo.arceus.ui.theme.LauncherTheme

class LoginScreen : Screen {
    @Composable
    override fun Content() {
        Box(Modifier.fillMaxSize()) {
            val navigator = LocalNavigator.currentOrThrow
            // rememberScreenModel returns the same LoginModel on every recomposition of this
            // screen, so the effect below and the text read the same instance.
            val model = rememberScreenModel { LoginModel() }

            // The constant key true starts this coroutine only once, when the screen enters
            // composition, and recomposition never restarts it; it is cancelled when Content
            // leaves composition.
            LaunchedEffect(true) {
                model.authenticate(navigator)
            }

            // Pinned to the top-left corner; popping removes this screen, which also cancels the
            // authentication coroutine above.
            ResourceIcon(
                icon = Res.drawable.back_icon,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 28.dp, top = 42.dp),
                size = 28.dp,
                onClick = {
                    navigator.pop()
                },
            )

            // Centred group with 26dp between the icon-and-text block and the spinner.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(26.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(Modifier.size(54.dp))
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "Connexion",
                            style = LauncherTheme.typography.header
                        )
                        // The French message asks the user to enter their credentials in their
                        // browser and puts model.userCode, as read at this composition, at the
                        // end.
                        Text(
                            "Veuillez entrer vos identifiants dans votre navigateur : ${model.userCode}",
                            color = LauncherTheme.colors.text.copy(alpha = .9f),
                            fontSize = 18.sp,
                            style = LauncherTheme.typography.bold
                        )
                    }
                }

                // With no progress value given, the indicator spins indefinitely, and nothing on
                // this screen hides it.
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = Color.White,
                    strokeWidth = 4.dp,
                )

            }
        }
    }
}
