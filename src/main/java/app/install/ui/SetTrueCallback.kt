/*
 * Callback that raises the given Compose state flag when invoked.
 */
package app.install.ui

import androidx.compose.runtime.MutableState

class SetTrueCallback(private val flag: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    flag.value = true
  }
}
