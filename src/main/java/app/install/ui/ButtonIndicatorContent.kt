/*
 * Stands in for a button's row content: while loading is true it shows a 24 dp circular progress
 * indicator with a 3 dp stroke in indicatorColor, otherwise it draws the wrapped content in the
 * same RowScope.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ButtonIndicatorContent(
  private val content: @Composable RowScope.() -> Unit,
  private val changed: Int,
  private val loading: MutableState<Boolean>,
  private val indicatorColor: State<Color>
) : @Composable RowScope.() -> Unit {
  @Composable
  override fun invoke(scope: RowScope) {
    // Reading loading.value here makes the button recompose and swap views whenever the flag
    // flips.
    if (loading.value) {
      CircularProgressIndicator(
        Modifier.size(24.dp),
        indicatorColor.value,
        3.dp,
      )
    } else {
      content(scope)
    }
  }
}
