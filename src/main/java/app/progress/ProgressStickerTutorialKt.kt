/*
 * Shows a tooltip bubble over a sticker while a stored visibility preference is true. The bubble's
 * measured height and the arrow offset decide how far it is lifted, and the preference flow drives
 * its fades. Ten seconds after showing, it writes false back to the preference, logging shown and
 * hidden events. Taps reach onClick without a ripple.
 */
package app.progress

import events.EventLogger
import events.Events
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinetia.hex.R
import kotlinx.coroutines.delay
import storage.TutorialPreferences
import app.theme.BrandColors
import time.TimeUtils
import ui.themed.ThemedText
import ui.text.getAnnotatedString

@Composable
fun ProgressStickerTutorial(arrowOffset: Float, modifier: Modifier, onClick: () -> Unit) {
    val density = LocalDensity.current
    val gap = 4.dp
    val tutorialHeight = 44.dp
    val heightDp = remember { mutableStateOf(0.dp) }
    // The arrow inset is half the arrow offset plus the 4.dp gap, so an arrowOffset of 20 gives
    // 14.dp.
    val arrowX = (arrowOffset / 2).dp + gap
    // The lift is the measured height minus the fixed 44.dp plus the inset: 60.dp and 14.dp give
    // 30.dp, moving the bubble up 30.dp. At 0.dp height, before any measurement, the bubble is
    // pushed down 30.dp instead.
    val arrowY = heightDp.value - tutorialHeight + arrowX
    // The tracker is remembered per height state and density, so a new one is built only when
    // density changes.
    val tracker = remember(heightDp, density) { TutorialSizeTracker(density, heightDp) }
    val positioned = modifier.onGloballyPositioned(tracker).offset(y = -arrowY)
    val interactionSource = remember { MutableInteractionSource() }
    ProgressStickerTutorialVisibility(positioned.clickable(interactionSource = interactionSource, indication = null, onClick = onClick))
}
/**
 * Stores a raw float as Dp in the height state, and reads of heightDp.value then recompose with
 * the new lift.
 */
internal fun setTutorialHeight(state: MutableState<Dp>, value: Float) {
    state.value = value.dp
}
@Composable
private fun ProgressStickerTutorialVisibility(modifier: Modifier) {
    val context = LocalContext.current
    // The flow is remembered so the same one is collected across recompositions, and the initial
    // false keeps the bubble hidden until the flow first emits.
    val flow = remember { TutorialPreferences.visibilityFlow(context) }
    val state = flow.collectAsState(false)
    // The effect is keyed on visibility, so it restarts on each change and returns at once while
    // false. Turning false before the delay ends cancels the wait, skipping the hide write and the
    // hidden event.
    LaunchedEffect(state.value) {
        if (!isTutorialVisible(state)) return@LaunchedEffect
        EventLogger(context).log(Events.tutorialShown())
        delay(TimeUtils.secondsToMillis(10))
        hideTutorial(context)
        EventLogger(context).log(Events.tutorialHidden())
    }
    // The enter fade waits two seconds, then fades in over one; the exit fade lasts one second
    // with no delay. Millisecond values are converted to Int because tween takes Int durations.
    AnimatedVisibility(
        visible = state.value,
        modifier = modifier,
        enter = fadeIn(tween(durationMillis = TimeUtils.secondsToMillis(1).toInt(), delayMillis = TimeUtils.secondsToMillis(2).toInt())),
        exit = fadeOut(tween(durationMillis = TimeUtils.secondsToMillis(1).toInt())),
        content = { ProgressStickerTutorialLayout() }
    )
}
/**
 * Caps the bubble at 120.dp wide: a shadowed rounded row with the 32.dp-high logo and the tutorial
 * text, then a 12 by 5 dp pointer image centered beneath.
 */
@Composable
internal fun ProgressStickerTutorialLayout() {
    val shape = RoundedCornerShape(6.dp)
    Column(
        modifier = Modifier.widthIn(max = 120.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.shadow(4.dp, shape).background(BrandColors.bubbleBackground(), shape).padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.hex_asset_sticker_tutorial_logo),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                modifier = Modifier.height(32.dp).padding(end = 8.dp),
                contentScale = ContentScale.FillHeight
            )
            ThemedText(text = getAnnotatedString(R.string.hex_sticker_tutorial), color = BrandColors.bubbleText())
        }
        Image(
            painter = painterResource(R.drawable.hex_asset_sticker_tutorial_bubble),
            contentDescription = stringResource(R.string.hex_brinetia_units),
            modifier = Modifier.size(12.dp, 5.dp).graphicsLayer(DismissOffsetScope),
            contentScale = ContentScale.FillHeight
        )
    }
}
private suspend fun hideTutorial(context: Context) {
    TutorialPreferences.putBoolean(context, "tutorial_visibility", false)
}
private fun isTutorialVisible(state: State<Boolean>): Boolean {
    return state.value
}
