/*
 * Composes a screen that asks for the terms in a bottom sheet, then shows a progress sticker and a
 * milestone sheet over it. A remembered HexLayoutState holds whether the layout is shown, the
 * points and the current user. On first composition the terms sheet opens if the terms are not yet
 * accepted, and accepting them flips that state so the sticker appears. Each new user is passed to
 * the state, which can open the milestone sheet through the callback given here.
 */
package hex.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.milestone.ModalSheet
import app.modal.rememberSheetState
import app.progress.ProgressSticker
import app.progress.ProgressStickerTutorial
import app.sheet.LaunchBottomSheet
import com.brinetia.hex.model.models.User
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun HexLayout(
    user: User,
    stickerInitialPosition: Pair<Float, Float>,
    stickerImageUrl: String?,
    stickerSize: Float,
    onTermsComplete: () -> Unit,
) {
    // Compose fields
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Milestone sheet state
    val mainSheetState = rememberSheetState(null)

    // State
    val state = remember {
        // This is created once and then kept, so later user values reach it only through update,
        // not through initialUser.
        HexLayoutState(
            context = context,
            initialUser = user,
            showMilestone = { scope.launch { mainSheetState.show() } },
        )
    }

    // Terms sheet state
    val termsSheetState = rememberSheetState {
        // Marks the layout shown in a coroutine, because showLayout suspends, then calls
        // onTermsComplete at once without waiting for it.
        scope.launch { state.showLayout() }
        onTermsComplete()
    }

    // Sticker tutorial position
    val stickerOffset = remember {
        mutableStateOf<IntOffset?>(null)
    }

    // Ask for the terms until the layout has been shown
    LaunchedEffect(Unit) {
        // Runs once. isVisible starts from the saved terms flag, so a user who accepted the terms
        // earlier never sees the sheet.
        if (!state.isVisible) {
            termsSheetState.show()
        }
    }

    // Update on user update
    LaunchedEffect(user) {
        // This also runs on the first composition, where it changes nothing: units equal the
        // baseline, so gained is 0, and the milestone has not changed.
        state.update(user)
    }

    // Content box
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Terms bottom sheet
        LaunchBottomSheet(termsSheetState) {
            scope.launch {
                termsSheetState.hide()
                state.showLayout()
            }
            onTermsComplete()
        }
        // Show sticker if it is enabled
        if (state.isVisible) {
            val onStickerClick: () -> Unit = { scope.launch { mainSheetState.show() } }

            ProgressSticker(
                user = state.user,
                earnedUnits = state.currentPoints,
                initialPosition = stickerInitialPosition,
                backgroundUrl = stickerImageUrl,
                stickerSize = stickerSize.dp,
                onClick = onStickerClick,
                onPositionChange = { position ->
                    stickerOffset.value = IntOffset(position.first.roundToInt(), position.second.roundToInt())
                },
            )

            // Show sticker tutorial
            stickerOffset.value?.let {
                // Appears only after the sticker has reported its position at least once, because
                // stickerOffset starts as null.
                ProgressStickerTutorial(
                    stickerSize,
                    Modifier.offset { it },
                    onStickerClick,
                )
            }
        }
        // Milestone bottom sheet
        ModalSheet(mainSheetState, state.user)
    }
}
