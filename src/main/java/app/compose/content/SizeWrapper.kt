/*
 * Draws a ProgressBar sized by the stored width and height when invoked.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.milestone.ProgressBar

class SizeWrapper(
  private val width: Dp,
  private val height: Dp
) {
  @Composable
  operator fun invoke() {
    ProgressBar(width, height)
  }
}
