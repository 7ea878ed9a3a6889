/*
 * Function object that sets the shared boolean state to false.
 */
package app.install.ui

import androidx.compose.runtime.MutableState

class SetFalseLambda(private val flag: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    flag.value = false
  }
}
