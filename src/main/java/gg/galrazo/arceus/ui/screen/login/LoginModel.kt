/*
 * Drives the login screen: authenticate runs sign-in in a background coroutine, opens the link
 * handed to the auth callback and publishes its code as userCode for the UI. Success moves to the
 * home screen, while failure shows an error toast and pops back.
 */
package gg.galrazo.arceus.ui.screen.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.navigator.Navigator

import gg.galrazo.arceus.data.service.AuthService
import gg.galrazo.arceus.data.web.WebHelper
import gg.galrazo.arceus.ui.screen.home.HomeScreen
import gg.galrazo.arceus.ui.screen.main.component.showToast
import gg.galrazo.arceus.ui.screen.main.component.ToastLevel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginModel : ScreenModel {
    var isWaitingMicrosoft by mutableStateOf(false)
        private set

  var isRefreshLoading by mutableStateOf(true)
    private set

  var userCode by mutableStateOf("")
    private set

    fun authenticate(navigator: Navigator) {
        screenModelScope.launch(Dispatchers.Default) {
            // Any exception from the authentication call or its callback goes to onFailure instead
            // of escaping the coroutine.
            runCatching {
                AuthService.authentication { link, data ->
                    WebHelper.openBrowser(link)
                    // This is written from the callback on the Default dispatcher, and the
                    // mutableStateOf backing lets the UI recompose with the new code.
                    userCode = data
                }
            }.onSuccess {
                navigator.dispose(HomeScreen())
                navigator.push(HomeScreen())
                showToast(ToastLevel.Success, "Vous êtes bien connecté !")
            }.onFailure {
                showToast(ToastLevel.Error, "Impossible de vous connecter !")
                navigator.pop()
            }
        }
    }

}
