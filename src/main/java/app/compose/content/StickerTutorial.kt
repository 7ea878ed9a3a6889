/*
 * Shows a tutorial speech bubble whose visibility comes from a stored boolean preference: a
 * rounded row with a logo and formatted text above a small arrow image. BubbleWithHeight wraps
 * TutorialVisibility and measures its laid-out height. It reports each change through
 * onHeightChange and lifts the content by a translation computed from that height.
 * TutorialVisibility turns the preference flow into Compose state and fades TutorialContent in or
 * out as that state changes. The measured height is kept in remembered state, so each new height
 * recomposes BubbleWithHeight with a new offset.
 */
package app.compose.content

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.PreferencesKeys

import app.color.AppColors
import app.text.TypographyText
import app.time.units.TimeUnits
import ui.annotation.AnnotatedTextFormatter

import com.brinetia.hex.R

import datastore.PreferenceStore.dataStore
import datastore.PreferenceValueFlow

/**
 * bubbleHeight is read as a dp value. The caller's modifier is chained after the measuring and
 * translation modifiers, so size changes it makes count in the measured height.
 */
@Composable
fun BubbleWithHeight(
    bubbleHeight: Float,
    modifier: Modifier,
    onHeightChange: (Dp) -> Unit,
) {
    val density = LocalDensity.current
    val dpGap = 6.dp
    // Starts at 0dp, so the first frame is offset by only bubbleHeight/2 + 6dp until the layout
    // reports its real height.
    val pHeight = remember {
        mutableStateOf(0.dp)
    }
    // Shift the tutorial up by half of the combined heights plus the gap
    val bubbleOffset = (pHeight.value + bubbleHeight.dp) / 2 + dpGap
    // Converts the reported pixel height to dp and drops the 6dp gap. State and onHeightChange are
    // touched only when the value differs, so repeated layout passes do not retrigger
    // recomposition or the callback.
    val onPositioned: (LayoutCoordinates) -> Unit = remember(pHeight, density, onHeightChange, dpGap) {
        {
            with(density) {
                val newHeight = it.size.height.toDp() - dpGap
                if (pHeight.value != newHeight) {
                    pHeight.value = newHeight
                    onHeightChange(newHeight)
                }
            }
        }
    }
    // With pHeight 40dp and bubbleHeight 20f, the offset is (40+20)/2+6 = 36dp, applied as a
    // negative translationY in pixels. The block is remembered per offset and is rebuilt only when
    // the offset changes.
    val layerBlock: GraphicsLayerScope.() -> Unit = remember(bubbleOffset) {
        {
            translationY = -bubbleOffset.toPx()
        }
    }
    // The graphicsLayer translation moves drawing but not layout, so the height seen by
    // onGloballyPositioned is unaffected by the offset it feeds.
    TutorialVisibility(
        modifier = Modifier
            .onGloballyPositioned(onPositioned)
            .graphicsLayer(layerBlock)
            .then(modifier)
    )
}

@Composable
fun TutorialVisibility(modifier: Modifier) {
    val context = LocalContext.current
    val visibilityStateFlow = remember {
        // The flow is remembered without keys, so it is built once with the first context; it uses
        // the tutorial_visibility key with a default of true.
        val visbilityKey = PreferencesKeys.booleanKey("tutorial_visibility")
        val defaultVisibility = true
        PreferenceValueFlow(
            context.dataStore.data,
            context,
            visbilityKey,
            defaultVisibility
        )
    }
    // The initial false keeps the bubble hidden until the preference's first value arrives, so a
    // stored false never shows the bubble briefly.
    val someBumpedFlag = visibilityStateFlow.collectAsState(initial = false)
    LaunchedEffect(key1 = isTutorialVisible(someBumpedFlag)) {
    }
    // Entry fades in over one second after a two-second delay, and exit fades out with no delay.
    // TimeUnits results are narrowed to Int as tween requires.
    AnimatedVisibility(
        visible = someBumpedFlag.value,
        modifier = modifier,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = TimeUnits.secondsToMillis(1).toInt(),
                delayMillis = TimeUnits.secondsToMillis(2).toInt()
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = TimeUnits.secondsToMillis(1).toInt(),
            )
        ),
        content = {
            TutorialContent()
        }
    )
}

/**
 * Tutorial content.
 */
@Composable
fun TutorialContent() {
    // One shape is shared by the shadow and the background so the shadow follows the same 6dp
    // rounded corners.
    val bubbleShape = RoundedCornerShape(6.dp)
    Column(
        modifier = Modifier
            .widthIn(max = 120.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The shadow comes before the background so it is drawn beneath the filled bubble, and the
        // padding comes last so it insets only the row's content.
        Row(
            modifier = Modifier
                .shadow(
                    elevation = 4.dp,
                    shape = bubbleShape,
                )
                .background(
                    color = AppColors.shadeTen,
                    shape = bubbleShape
                )
                .padding(
                    vertical = 4.dp,
                    horizontal = 8.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // FillHeight scales the logo to the 32dp height while keeping its aspect ratio; the
            // end padding separates it from the text.
            Image(
                modifier = Modifier
                    .height(32.dp)
                    .padding(end = 8.dp),
                painter = painterResource(
                    id = R.drawable.hex_asset_sticker_tutorial_logo
                ),
                contentDescription = stringResource(
                    id = R.string.hex_brinetia_units
                ),
                contentScale = ContentScale.FillHeight
            )
            TypographyText.subtitle1Text(
                text = AnnotatedTextFormatter.formatStringResource(
                    R.string.hex_sticker_tutorial
                ),
                color = AppColors.shadeSeventeen
            )
        }
        // The 12x5dp arrow is centred under the bubble. Inside graphicsLayer, density is the
        // scope's pixels per dp, so the translation shifts the arrow 6dp down without affecting
        // layout.
        Image(
            modifier = Modifier
                .size(
                    width = 12.dp,
                    height = 5.dp
                )
                .graphicsLayer {
                    translationY = (density * 6f)
                },
            painter = painterResource(
                id = R.drawable.hex_asset_sticker_tutorial_bubble
            ),
            contentDescription = stringResource(
                id = R.string.hex_brinetia_units
            ),
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * Reading value inside composition subscribes the calling composable to later changes of state.
 */
fun isTutorialVisible(state: State<Boolean>): Boolean = state.value
