/*
 * A composable that emits nothing, shared through a single instance in EMPTY.
 */
package app.compose.items

import androidx.compose.runtime.Composable

class EmptyContent {
  @Composable
  operator fun invoke() {
  }

  companion object {
    val EMPTY = EmptyContent()
  }
}
