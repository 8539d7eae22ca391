/*
 * Wraps java.awt.Taskbar to flash the app window, show download progress and set the taskbar icon.
 * Each call returns silently when the platform has no taskbar or lacks the needed feature. The
 * window-level calls read the native window from AppWindow.windowScope, so they need the window to
 * exist first.
 */
package gg.galrazo.arceus.ui.window

import java.awt.Taskbar
import javax.imageio.ImageIO

object TaskbarHelper {

    private val taskbar: Taskbar by lazy { Taskbar.getTaskbar() }

    fun requestUserAttention() {
        if (!isTaskbarAvailable()) return

        // User attention when window
        if (!taskbar.isSupported(Taskbar.Feature.USER_ATTENTION_WINDOW)) return
        taskbar.requestWindowUserAttention(AppWindow.windowScope!!.window)
    }

    fun updateProgressValue(downloadedBytes: Long, totalBytes: Long) {
        if (!isTaskbarAvailable()) return

        // Progression
        if (!taskbar.isSupported(Taskbar.Feature.PROGRESS_VALUE_WINDOW)) return
        // Example: 512 of 1024 bytes gives 0.5, which is 50 percent. toInt truncates, so 99.9
        // shows as 99.
        val progress = downloadedBytes / totalBytes.toFloat()
        val pourcent = (progress * 100).toInt()
        taskbar.setWindowProgressValue(AppWindow.windowScope!!.window, pourcent)
    }

    fun updateTaskbarIcon() {
        // Vérifier si la taskbar est disponible
        if (!isTaskbarAvailable()) return

        // Vérification
        if (!taskbar.isSupported(Taskbar.Feature.ICON_IMAGE)) return

        // Changement de l'icône
        taskbar.iconImage = TaskbarHelper::class.java.getResourceAsStream("/icon.png")!!.use { ImageIO.read(it) }
    }

    private fun isTaskbarAvailable(): Boolean = Taskbar.isTaskbarSupported()

}
