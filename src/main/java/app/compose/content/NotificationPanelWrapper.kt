/*
 * Draws PlusOrUnitsLabel with the stored index, visible and enabled values, passed in that order.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import app.milestone.PlusOrUnitsLabel

class NotificationPanelWrapper(
  private val index: Int,
  private val visible: Boolean,
  private val enabled: Boolean
) {
  @Composable
  operator fun invoke() {
    PlusOrUnitsLabel(index, visible, enabled)
  }
}
