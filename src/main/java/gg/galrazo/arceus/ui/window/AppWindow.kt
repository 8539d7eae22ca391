/*
 * Starts the Compose desktop application. It resolves string resources, runs the caller's init
 * callback and, unless told to skip, checks for a launcher update. It then opens a fixed 1260×700,
 * undecorated, transparent window centred on screen. The window's content is wholly draggable,
 * wrapped in the launcher theme, installs a singleton image loader with crossfade and no disk
 * cache, and starts navigation at MainScreen. The window scope is published in the companion so
 * other code can reach the native window.
 */
package gg.galrazo.arceus.ui.window

import androidx.compose.foundation.window.WindowDraggableArea
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.WindowDecoration
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.WindowState
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import cafe.adriel.voyager.navigator.Navigator
import coil3.ImageLoader
import coil3.compose.setSingletonImageLoaderFactory
import coil3.request.CachePolicy
import coil3.request.crossfade
import gg.galrazo.arceus.core.Paths
import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.theme.LauncherTheme
import gg.galrazo.arceus.ui.theme.resource.StringResource
import gg.galrazo.arceus.ui.screen.main.MainScreen
import gg.galrazo.arceus.ui.window_icon
import gg.galrazo.system.updater.AutoUpdater
import javax.imageio.ImageIO
import org.jetbrains.compose.resources.painterResource

class AppWindow(private val isSkipUpdate: Boolean, private val onInit: () -> Unit) {

    fun createWindow() {
        application {
            // This must come first, because the StringResource properties read below (window
            // title, launchers URL) throw until the map is filled.
            StringResource.initStringResources()
            onInit.invoke()

            // The update check uses the classpath icon.png and points the updater at launcher.jar
            // under the runtime path.
            if (!isSkipUpdate)
                AutoUpdater.Builder()
                    .name(StringResource.windowTitle + " - Vérification")
                    .icon(AppWindow::class.java.getResourceAsStream("/icon.png").use { ImageIO.read(it) })
                    .launchersURL(StringResource.launchersURL)
                    .launcherPath(Paths.RUNTIME_PATH.resolve("launcher.jar"))
                    .build()
                    .checkUpdater()

            Window(
                title = StringResource.windowTitle,
                icon = painterResource(Res.drawable.window_icon),
                state = WindowState(
                    position = WindowPosition.Aligned(Alignment.Center),
                    width = 1260.dp,
                    height = 700.dp
                ),
                decoration = WindowDecoration.Undecorated(),
                transparent = true,
                resizable = false,
                onCloseRequest = ::exitApplication,
            ) {
                // The scope is stored before the content is built, so TaskbarHelper can reach
                // windowScope!!.window. Before this line runs, that lookup throws.
                windowScope = this
                Content(this)
            }
        }
    }

    @Composable
    private fun Content(scope: FrameWindowScope) {
        scope.WindowDraggableArea {
            LauncherTheme {
                // The image loader applies app-wide. Disabling the disk cache means images are not
                // persisted between runs by this loader.
                setSingletonImageLoaderFactory { context ->
                    ImageLoader.Builder(context)
                        .crossfade(true)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .build()
                }
                Navigator(MainScreen())
            }
        }
    }

    companion object {

        var windowScope: FrameWindowScope? = null
            private set

    }

}
