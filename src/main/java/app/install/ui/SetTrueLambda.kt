/*
 * Function object that sets the shared boolean state to true.
 */
package app.install.ui

import androidx.compose.runtime.MutableState

class SetTrueLambda(private val flag: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    flag.value = true
  }
}
