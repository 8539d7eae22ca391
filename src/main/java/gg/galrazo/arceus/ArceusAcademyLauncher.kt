/*
 * Starts the desktop launcher: it sets the renderer or taskbar icon by platform, then opens the
 * app window with a startup block. That block prepares the app folder and config, deletes a cached
 * launcher jar on first run and refreshes login. Any failure is printed through the error logger.
 */
package gg.galrazo.arceus

import fr.flowarg.flowcompat.Platform
import gg.galrazo.arceus.core.ErrorHandler
import gg.galrazo.arceus.core.Paths
import gg.galrazo.arceus.data.config.ConfigManager
import gg.galrazo.arceus.data.service.AuthService
import gg.galrazo.arceus.ui.window.AppWindow
import gg.galrazo.arceus.ui.window.TaskbarHelper
import java.nio.file.Files

fun main(args: Array<String>) {
    runCatching {
        // Non-Mac systems get the software renderer, set before the window is created.
        if (!Platform.isOnMac()) {
            System.setProperty("skiko.renderApi", "SOFTWARE_FAST")
        } else TaskbarHelper.updateTaskbarIcon()
        AppWindow(args.isNotEmpty()) {
            val appPath = Paths.APP_PATH
            if (Files.notExists(appPath)) Files.createDirectories(appPath)

            ConfigManager.createInternalConfig()
            if (ConfigManager.internalConfig.isFirstRun) {
                val launcherPath = Paths.RUNTIME_PATH.resolve("launcher.jar")
                Files.deleteIfExists(launcherPath)
                ConfigManager.internalConfig.copy(isFirstRun = false).save()
            }

            AuthService.refreshAuthentication()
        }.createWindow()
    }.onFailure { ErrorHandler.logger.printStackTrace(it) }
}
