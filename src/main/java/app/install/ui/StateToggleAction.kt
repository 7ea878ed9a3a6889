package app.install.ui

import androidx.compose.runtime.MutableState
import app.time.units.shouldToggle

/**
 * Runs the action, setting the state to true before and false after it when toggling applies.
 */
internal suspend fun StateToggleAction(
    toggle: Boolean?,
    lambda: suspend () -> Unit,
    stateValue: MutableState<Boolean>
) {
    // When toggling applies, the state reads true for the whole time the action runs, and is
    // reset even if the action throws or is cancelled.
    with(stateValue) {
        if (shouldToggle(toggle)) value = true
        try {
            lambda()
        } finally {
            if (shouldToggle(toggle)) value = false
        }
    }
}
