/*
 * Shows or hides the launcher's AWT window from any thread, as an extension on a Compose window
 * scope.
 */
package gg.galrazo.arceus.ui.window

import androidx.compose.ui.window.FrameWindowScope
import javax.swing.SwingUtilities

fun FrameWindowScope.setWindowVisible(visible: Boolean) {
    // Runs later on the AWT event thread, so the call returns before visibility changes.
    SwingUtilities.invokeLater { window.isVisible = visible }
}
