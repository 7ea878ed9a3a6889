/*
 * Writes a nullable flag into the given state, storing false when it is null.
 */
package app.install.ui

import androidx.compose.runtime.MutableState

suspend fun SetStateCoroutine(bool: Boolean?, isSiteSettingsViewed: MutableState<Boolean>) {
    isSiteSettingsViewed.value = bool ?: false
}
