/*
 * Callback that clears the given Compose state flag when invoked.
 */
package app.install.ui

import androidx.compose.runtime.MutableState

class SetFalseCallback(private val flag: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    flag.value = false
  }
}
