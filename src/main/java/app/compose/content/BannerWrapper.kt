/*
 * Stores AnimatedPanel's arguments so the panel can be passed around as a value and drawn later by
 * invoking it within composition.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.milestone.AnimatedPanel

class BannerWrapper(
  private val index: Int,
  private val width: Dp,
  private val height: Dp,
  private val visible: Boolean,
  private val enabled: Boolean,
  private val modifier: Modifier
) {
  @Composable
  operator fun invoke() {
    AnimatedPanel(index, width, height, visible, enabled, modifier)
  }
}
