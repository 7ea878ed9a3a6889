/*
 * Stores an index and draws UnitsRow for it when invoked.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import app.milestone.UnitsRow

class IndexWrapper(
    private val index: Int
) {
  @Composable
  operator fun invoke() {
    UnitsRow(index)
  }
}
