package app.compose.items

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The sheet is held open for 500 ms after it starts showing, so a hide request arriving in that
 * window is undone.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberModalSheetState(): ModalBottomSheetState {
    // Time until which the sheet is kept open after it was shown.
    var keepOpenUntil = remember { 0L }

    // Remember the state and configure animations.
    val animationSpec = SpringSpec<Float>(stiffness = 400f)
    // With half expansion skipped, the sheet moves only between Hidden and Expanded.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = animationSpec,
        skipHalfExpanded = true,
    )

    // Listen to state changes and reopen the sheet if it is hidden too soon after being shown.
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the target value changes, so each show or hide request is
        // seen once.
        snapshotFlow { state.targetValue }
            .collectLatest {
                if (it == ModalBottomSheetValue.Hidden) {
                    // A hide that starts before the deadline reopens the sheet. For example, shown
                    // at t = 1000 ms and hidden at t = 1300 ms, it is shown again.
                    if (keepOpenUntil > System.currentTimeMillis()) {
                        state.show()
                    }
                } else if (keepOpenUntil <= System.currentTimeMillis()) {
                    // The deadline is set only once the previous one has passed, so repeated
                    // non-hidden targets do not push it further out.
                    keepOpenUntil = System.currentTimeMillis() + 500
                }
            }
    }

    return state
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalSheetLayout(
    state: ModalBottomSheetState,
    content: @Composable ColumnScope.() -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // Hide the sheet on back press; a hidden sheet leaves the back press to the screen
    BackHandler(enabled = state.isVisible, onBack = { coroutineScope.launch { state.hide() } })

    val sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

    // The layout has no background content. Only the sheet is drawn.
    ModalBottomSheetLayout(
        sheetContent = { content() },
        sheetState = state,
        sheetShape = sheetShape,
        content = {}
    )
}
