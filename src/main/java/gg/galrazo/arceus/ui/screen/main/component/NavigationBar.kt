/*
 * Draws the main screen's vertical navigation bar: an icon at the top, home and shop buttons
 * grouped in the middle, and a settings button at the bottom. The home and settings buttons check
 * which screen is on top of the Voyager stack. If it is already the target screen, they show a
 * toast; otherwise they push a new instance. The shop button opens the configured shop link in the
 * browser.
 */
package gg.galrazo.arceus.ui.screen.main.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.web.WebHelper
import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.component.Icon
import gg.galrazo.arceus.ui.component.ButtonStyle
import gg.galrazo.arceus.ui.component.ThemeButton
import gg.galrazo.arceus.ui.home_icon
import gg.galrazo.arceus.ui.settings_icon
import gg.galrazo.arceus.ui.shop_icon
import gg.galrazo.arceus.ui.screen.home.HomeScreen
import gg.galrazo.arceus.ui.screen.settings.SettingsScreen
import org.jetbrains.compose.resources.DrawableResource

@Composable
fun NavigationBar(
    modifier: Modifier
) {
    // This can be null. Every use goes through ?., so without a navigator the home and settings
    // clicks do nothing.
    val navigator = LocalNavigator.current

    // SpaceBetween inside the fixed 626dp height pins the icon to the top and settings to the
    // bottom, leaving the middle group between them.
    Column(
        modifier = modifier.height(626.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon()

        Column(
            verticalArrangement = Arrangement.spacedBy(26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the top screen is compared. From Settings, this pushes Home onto the stack
            // rather than replacing Settings.
            LinkButton(Res.drawable.home_icon, callback = {
                val isHome = navigator?.lastItem is HomeScreen

                if (isHome) {
                    showToast(ToastLevel.Information, "Vous êtes déjà sur la page d'accueil !")
                    // This returns from the lambda alone, so push is skipped and the same screen
                    // is not stacked twice.
                    return@LinkButton
                }

                navigator?.push(HomeScreen())
            })
            // The link is read from the config at click time, not when the bar is composed.
            LinkButton(Res.drawable.shop_icon, callback = { WebHelper.openBrowser(ConfigManager.externalConfig.links.shop) })
        }

        LinkButton(Res.drawable.settings_icon, callback = {
            val isSettings = navigator?.lastItem is SettingsScreen

            if (isSettings) {
                showToast(ToastLevel.Information, "Vous êtes déjà dans les paramètres !")
                return@LinkButton
            }

            navigator?.push(SettingsScreen())
        })
    }
}

/**
 * Gives every navigation button the same 48dp size and Secondary style, passing the callback
 * unchanged as onClick.
 */
@Composable
fun LinkButton(
    icon: DrawableResource,
    callback: () -> Unit
) {
    ThemeButton(
        icon = icon,
        modifier = Modifier.size(48.dp),
        style = ButtonStyle.Secondary,
        onClick = callback
    )
}
