/*
 * Shows up to three stacked, right-aligned notifications that slide in, stay about four seconds
 * and then slide out. showToast appends a message and level to a shared snapshot-state list, which
 * makes ToastSection recompose and draw a Toast for each entry. Each Toast holds its own
 * transition state: it animates in on first composition, and a launched effect hides it after 4000
 * ms. Once the exit animation settles, it removes the head of the list.
 */
package gg.galrazo.arceus.ui.screen.main.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import gg.galrazo.arceus.ui.Res
import gg.galrazo.arceus.ui.component.ResourceIcon
import gg.galrazo.arceus.ui.error_icon
import gg.galrazo.arceus.ui.information_icon
import gg.galrazo.arceus.ui.success_icon
import gg.galrazo.arceus.ui.theme.LauncherTheme

import kotlinx.coroutines.delay

@Composable
fun ToastSection(modifier: Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.End,
        modifier = modifier
    ) {
        // Pairs are stored as message to level, so the order is swapped for Toast. Each entry is
        // keyed by identity (two toasts may carry the same message), so a toast keeps its own
        // state and timer when the one before it leaves.
        toastsToShow.take(3).forEach { toast ->
            key(System.identityHashCode(toast)) { Toast(toast.second, toast.first) }
        }
    }
}

/**
 * When three toasts are already queued, the new message is silently dropped, so the list never
 * grows past the three that ToastSection renders.
 */
fun showToast(level: ToastLevel, message: String) {
    if (toastsToShow.size < 3) {
        toastsToShow.add(message to level)
    }
}

@Composable
private fun Toast(toastLevel: ToastLevel, text: String) {

    val background = when (toastLevel) {
        ToastLevel.Information -> LauncherTheme.colors.blue
        ToastLevel.Error -> LauncherTheme.colors.red
        ToastLevel.Success -> LauncherTheme.colors.green
    }

    val icon = when (toastLevel) {
        ToastLevel.Information -> Res.drawable.information_icon
        ToastLevel.Error -> Res.drawable.error_icon
        ToastLevel.Success -> Res.drawable.success_icon
    }

    // The state starts hidden and targets visible, so the enter animation plays; because current
    // and target differ at first, isIdle is false and the removal check below does not fire on the
    // first frame.
    val toastState = remember { MutableTransitionState(false).apply { targetState = true } }

    // Once the exit animation has finished, drop the toast from the queue
    if (toastState.isIdle && !toastState.currentState) {
        toastsToShow.removeFirstOrNull()
    }

    // Keyed on the remembered state, so the timer starts once per toast and survives
    // recomposition; the 4000 ms count includes the enter animation.
    LaunchedEffect(toastState) {
        delay(4000)
        toastState.targetState = false
    }

    // The lambdas return the full width, so the toast slides in from, and out to, the right edge.
    AnimatedVisibility(
        visibleState = toastState,
        enter = fadeIn() + slideInHorizontally { it },
        exit = fadeOut() + slideOutHorizontally { it }
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.height(52.dp)
                .background(background, LauncherTheme.shapes.medium)
        ) {
            // With 12 dp spacing, each 1 dp spacer gives 13 dp of padding at both ends of the row.
            Spacer(Modifier.width(1.dp))
            Box(
                modifier = Modifier.size(34.dp)
                    .background(Color.White.copy(0.5f), LauncherTheme.shapes.medium),
                contentAlignment = Alignment.TopStart
            ) {
                ResourceIcon(icon, 18.dp, Modifier.align(Alignment.Center))
            }
            // Long messages are cut to a single line.
            Text(text, maxLines = 1, style = LauncherTheme.typography.regular)
            Spacer(Modifier.width(1.dp))
        }
    }
}

/**
 * A snapshot list, so adding or removing entries recomposes every ToastSection that reads it.
 */
private val toastsToShow = mutableStateListOf<Pair<String, ToastLevel>>()
