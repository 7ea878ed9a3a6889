/*
 * Moves an offset one step per call toward a target: toward zero while expanded is true, toward
 * maxOffset while false, clamped so it never overshoots either end.
 */
package app.install.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

class AnimateDpSuspend(
  val maxOffset: Float,
  val step: Float,
  val expanded: MutableState<Boolean>,
  val offsetState: MutableState<Dp>
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
      offsetState.value =
        when {
            // With step 8 and an offset of 5 dp, expanding yields 0 dp after clamping rather than
            // -3 dp.
            expanded.value && offsetState.value > 0.dp ->
              (offsetState.value - step.dp).coerceAtLeast(0.dp)
            !expanded.value && offsetState.value < maxOffset.dp ->
              (offsetState.value + step.dp).coerceAtMost(maxOffset.dp)
            else -> offsetState.value
        }
  }
}
