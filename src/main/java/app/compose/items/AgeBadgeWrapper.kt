package app.compose.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class AgeBadgeWrapper(
  private val modifier: Modifier,
  private val shortText: Boolean
) {
  @Composable
  operator fun invoke() {
    // Passes shortText on, where AgeBadgeUi uses it to pick the short text.
    AgeBadgeUi(modifier, shortText)
  }
}
