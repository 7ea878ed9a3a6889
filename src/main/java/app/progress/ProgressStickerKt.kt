/*
 * Draws a draggable floating sticker made of a circular thumbnail, a progress bar, a total-units
 * pill and a temporary reward banner. ProgressSticker keeps the sticker's pixel offset in state,
 * clamps drags to bounds derived from the sticker geometry and reports the offset through
 * onPositionChange. It passes the same click-and-drag modifier down to ProgressStickerLayout.
 * ProgressStickerLayout emits its four pieces straight into the caller's centered Box and,
 * whenever user.units changes, shows the banner for bannerDuration while one shared 0..1 spring
 * value widens the bar and slides the thumbnail. The banner and the pill each read
 * IsUnitsIconHidden to choose between the unit icon with a raw count and formatted text.
 */
package app.progress

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import com.brinetia.hex.view.activity.HexActivity
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import app.controls.CloseButton
import app.format.formatUnits
import app.theme.BrandColors
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import time.TimeUtils
import time.findActivity
import androidx.compose.material.LinearProgressIndicator as RoundedProgressBar
import ui.text.formatAnnotatedString
import ui.themed.StyledText
import ui.themed.ThemedText

/**
 * Floating progress sticker that can be dragged, clicked or closed.
 */
@Composable
fun ProgressSticker(
    user: User,
    earnedUnits: Int,
    initialPosition: Pair<Float, Float>,
    backgroundUrl: String?,
    stickerSize: Dp,
    onClick: () -> Unit,
    onPositionChange: (Pair<Float, Float>) -> Unit
) {
    val density = LocalDensity.current
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val bannerTopOffset = 18.dp
    val barOverlapOffset = 4.dp

    // Geometry derived from stickerSize. With a 56dp sticker, progressHeight is 74dp, startOffset
    // is -41dp, endOffset is -28dp, endHorizontalOffset is 33dp, endVerticalOffset is 30dp,
    // endVerticalOffset2 is -13dp and containerHeight is 111dp. Changing any constant here moves
    // both the drag bounds and the initial placement.
    val progressHeight = stickerSize + bannerTopOffset
    val startOffset = -progressHeight / 2 - barOverlapOffset
    val endOffset = -stickerSize / 2
    val bannerHeight = 30.dp
    val fullProgressWidth = 122.dp
    val endHorizontalOffset = (fullProgressWidth - stickerSize) / 2
    val endVerticalOffset = bannerHeight - (56.dp - stickerSize) / 2
    val containerBaseHeight = 70.dp
    val endVerticalOffset2 = containerBaseHeight / 2 - bannerTopOffset - endVerticalOffset
    val containerHeight = containerBaseHeight - startOffset

    // Bounds of the drag area
    val minX = { -endHorizontalOffset }
    // The bounds let the container overhang the screen edges by the slack around the sticker. With
    // a 56dp sticker, X runs from -33dp to screenWidth - 89dp and Y from -13dp to screenHeight -
    // 57dp. They are Dp lambdas, converted to pixels inside the gesture scope.
    val maxX = { screenWidth - fullProgressWidth + endHorizontalOffset }
    val minY = { startOffset - endOffset }
    val maxY = { screenHeight - containerBaseHeight - endVerticalOffset2 }

    // initialPosition is read as fractions of the screen that locate the container's center, so
    // (0.5, 0.5) centers it. Half the width and half of containerHeight are subtracted to get the
    // top-left offset in pixels. remember has no keys, so later initialPosition values are not
    // read.
    var x by remember {
        mutableStateOf(
            initialPosition.first * with(density) { screenWidth.toPx() } -
                    with(density) { fullProgressWidth.toPx() } / 2
        )
    }
    var y by remember {
        mutableStateOf(
            initialPosition.second * with(density) { screenHeight.toPx() } -
                    with(density) { containerHeight.toPx() } / 2
        )
    }

    // A single modifier handles both tap and drag. It is applied to the outer Box and also passed
    // down, so the banner and the thumbnail respond the same way. indication = null removes the
    // press ripple.
    val dragModifier = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
        .pointerInput(Unit) {
            // Each drag step consumes the pointer change and clamps the new offset into the
            // bounds, as x = max(minX, min(x + dx, maxX)). A step that would pass maxX pins x at
            // maxX. The resulting pixel offset is reported when the drag ends.
            detectDragGestures(
                onDragEnd = {
                    onPositionChange.invoke(Pair(x, y))
                },
                onDrag = { change, offset ->
                    change.consume()
                    x = maxOf(minX().toPx(), minOf(x + offset.x, maxX().toPx()))
                    y = maxOf(minY().toPx(), minOf(y + offset.y, maxY().toPx()))
                }
            )
        }

    // The offset lambda reads x and y during placement, so dragging moves the Box without
    // recomposing its content.
    Box(
        modifier = Modifier
            .offset { IntOffset(x.roundToInt(), y.roundToInt()) }
            .onGloballyPositioned {
                // Reports the current pixel offset every time the Box is positioned, including the
                // first layout, not only after drags.
                onPositionChange.invoke(Pair(x, y))
            }
            .then(dragModifier)
            .size(fullProgressWidth, containerHeight)
            .padding(top = endVerticalOffset),
        contentAlignment = Alignment.Center
    ) {
        // startOffset and endOffset are passed swapped. For a 56dp sticker the thumbnail therefore
        // rests at -28dp and moves toward -41dp while the banner shows.
        ProgressStickerLayout(
            user = user,
            earnedUnits = earnedUnits,
            backgroundUrl = backgroundUrl,
            stickerSize = stickerSize,
            startOffset = endOffset,
            endOffset = startOffset,
            bannerTopOffset = bannerTopOffset,
            modifier = dragModifier
        )
    }
}

/**
 * Layout with the reward banner, progress bar, thumbnail and currency pill.
 */
@Composable
fun ProgressStickerLayout(
    user: User,
    earnedUnits: Int,
    backgroundUrl: String?,
    stickerSize: Dp,
    startOffset: Dp,
    endOffset: Dp,
    bannerTopOffset: Dp,
    modifier: Modifier
) {
    val bannerDuration = TimeUtils.secondsToMillis(4)
    val showBanner = remember { mutableStateOf(false) }
    // Springs to 1 while the banner is visible and back to 0 afterwards. Both the bar width and
    // the thumbnail translation follow this value, so they animate together with the banner.
    val progressToShow by animateFloatAsState(
        if (showBanner.value) 1f else 0f,
        spring(stiffness = 200f)
    )

    // Keyed on user.units, so it runs on first composition and on every later change. A change
    // during the delay cancels the running effect and starts a new one, which keeps the banner up
    // for a full bannerDuration after the latest change.
    LaunchedEffect(user.units) {
        showBanner.value = true
        delay(bannerDuration)
        showBanner.value = false
    }

    // The banner receives earnedUnits, while the pill receives user.units.
    ProgressStickerBanner(
        currentUnits = earnedUnits,
        currencySizeHeight = 27.dp,
        bannerTopOffset = bannerTopOffset,
        isShow = showBanner.value,
        modifier = modifier
    )
    ProgressStickerBar(
        progressValue = user.getProgress(),
        progressToShow = progressToShow
    )
    // The close button is offered only when user.isFull() returns true.
    ProgressStickerLogo(
        backgroundUrl = backgroundUrl,
        stickerSize = stickerSize,
        startOffset = startOffset,
        endOffset = endOffset,
        progressToShow = progressToShow,
        canShowCancel = user.isFull(),
        modifier = modifier
    )
    ProgressStickerCurrencyPill(currentUnits = user.units)
}

/**
 * Circular sticker thumbnail with an optional close button.
 */
@Composable
fun ProgressStickerLogo(
    backgroundUrl: String?,
    stickerSize: Dp,
    startOffset: Dp,
    endOffset: Dp,
    progressToShow: Float,
    canShowCancel: Boolean,
    modifier: Modifier
) {
    // Null when the context does not resolve to a HexActivity, and the close button is then not
    // shown.
    val currentActivity = LocalContext.current.findActivity() as? HexActivity
    // Horizontal push for the close button: 8dp for a 56dp sticker and 10dp for a 46dp one.
    val cancelEndOffset = 8.dp + (56.dp - stickerSize) / 5
    // Linear interpolation from startOffset at progress 0 to endOffset at progress 1. With the
    // values ProgressSticker passes for a 56dp sticker, the translation goes from -28dp to -41dp.
    val translation = (endOffset - startOffset) * progressToShow + startOffset

    Box(
        modifier = Modifier.size(stickerSize)
            .graphicsLayer {
                // Set in a graphics layer, so the shift moves the drawing without changing the
                // Box's measured layout.
                translationX = translation.toPx()
            },
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = modifier
                .border(1.dp, BrandColors.onBackground(), CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // The bundled asset is always drawn. When a URL is given, the remote image is drawn
            // over it, so the asset stays underneath.
            Image(
                painter = painterResource(id = R.drawable.hex_asset_sticker),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            if (backgroundUrl != null) {
                CoilImage(
                    imageModel = { backgroundUrl },
                    modifier = Modifier.fillMaxSize(),
                    previewPlaceholder = painterResource(R.drawable.hex_asset_sticker),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.Crop
                    )
                )
            }
        }

        // Needs both a full user and a HexActivity. The button calls hideHex on that activity.
        if (canShowCancel && currentActivity != null) {
            CloseButton(
                size = 18.dp,
                modifier = Modifier
                    .graphicsLayer {
                        translationX = cancelEndOffset.toPx()
                    }
                    .align(Alignment.TopEnd),
                color = BrandColors.closeButtonColor(),
                close = {
                    currentActivity.hideHex()
                }
            )
        }
    }
}

/**
 * Animated progress bar shown under the thumbnail.
 */
@Composable
fun ProgressStickerBar(
    progressValue: Float,
    progressToShow: Float,
) {
    val shape = RoundedCornerShape(10.dp)
    // fillMaxWidth(progressToShow) gives the bar zero width while the banner is hidden and full
    // width while it shows. progressValue only sets the filled portion inside that width.
    RoundedProgressBar(
        progress = progressValue,
        modifier = Modifier
            .height(10.dp)
            .fillMaxWidth(progressToShow)
            .border(1.dp, BrandColors.onBackground(), shape)
            .clip(shape),
        color = BrandColors.progressColor(),
        backgroundColor = BrandColors.trackColor()
    )
}

/**
 * Temporary banner with the last reward amount.
 */
@Composable
fun ProgressStickerBanner(
    currentUnits: Int,
    currencySizeHeight: Dp,
    bannerTopOffset: Dp,
    isShow: Boolean,
    modifier: Modifier
) {
    val context = LocalContext.current
    // Saved across recreation. The pill computes its own copy the same way.
    val isIconHidden = rememberSaveable { IsUnitsIconHidden(context) }
    // Starts as false, so the first show plays the enter animation instead of appearing at once.
    val bannerVisibility = remember { MutableTransitionState(false) }
    val horizontalPadding = 8.dp

    // Copies isShow into the transition target, so AnimatedVisibility animates every change.
    LaunchedEffect(isShow) {
        bannerVisibility.targetState = isShow
    }

    // The banner slides in from below by its own height. On exit it slides back down while fading,
    // and the fade follows a spring of stiffness 200.
    AnimatedVisibility(
        visibleState = bannerVisibility,
        enter = fadeIn() + slideInVertically { it },
        exit = fadeOut(spring(stiffness = 200f)) + slideOutVertically { it }
    ) {
        // Raised above its slot by bannerTopOffset (18dp) and 27dp tall.
        Box(
            modifier = modifier
                .offset(y = -bannerTopOffset)
                .height(currencySizeHeight)
                .padding(horizontal = horizontalPadding),
            contentAlignment = Alignment.Center
        ) {
            ProgressStickerBannerContent(currentUnits, isIconHidden)
        }
    }
}

/**
 * Content inside the reward banner.
 */
@Composable
fun ProgressStickerBannerContent(units: Int, isIconHidden: Boolean) {
    val textUnits = formatUnits(units)
    Row(
        modifier = Modifier.padding(bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // There are two layouts. With the unit icon hidden, the row shows a green plus image and
        // the formatUnits text. Otherwise it shows a plus sign, the unit icon and the raw count
        // from toString, so units = 5 gives +, the icon and 5.
        if (isIconHidden) {
            Image(
                painter = painterResource(id = R.drawable.hex_icon_plus_green),
                contentDescription = null,
                modifier = Modifier.padding(end = 2.dp)
                    .size(10.dp),
                contentScale = ContentScale.FillHeight
            )
        } else {
            ThemedText(
                text = formatAnnotatedString("+"),
                modifier = Modifier.padding(bottom = 1.dp),
                color = BrandColors.onBackground()
            )
        }
        if (!isIconHidden) {
            Image(
                painter = painterResource(id = R.drawable.hex_icon_brinetia_unit),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                modifier = Modifier.width(14.dp),
                contentScale = ContentScale.FillWidth,
            )
        }
        StyledText(
            text = if (isIconHidden) formatAnnotatedString(textUnits)
            else formatAnnotatedString(units.toString()),
            style = MaterialTheme.typography.body2,
            color = BrandColors.onBackground()
        )
    }
}

/**
 * Pill that shows the total number of units.
 */
@Composable
fun ProgressStickerCurrencyPill(currentUnits: Int) {
    val context = LocalContext.current
    val isIconHidden = rememberSaveable { IsUnitsIconHidden(context) }
    val textUnits = formatUnits(currentUnits)
    val shape = RoundedCornerShape(4.dp)
    // Modifier order matters here. The shadow and the background take the rounded shape first, the
    // border is drawn on that outline, and the padding is applied inside the border.
    Row(
        modifier = Modifier
            .shadow(4.dp, shape)
            .background(
                shape = shape,
                color = MaterialTheme.colors.background
            )
            .border(1.dp, MaterialTheme.colors.onBackground, shape)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Same rule as the banner: the icon with the raw count when the icon is not hidden, and
        // the formatUnits text alone when it is.
        if (!isIconHidden) {
            Image(
                painter = painterResource(id = R.drawable.hex_icon_brinetia_unit),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                modifier = Modifier.width(14.dp),
                contentScale = ContentScale.FillWidth
            )
        }
        StyledText(
            text = if (isIconHidden) formatAnnotatedString(textUnits)
            else formatAnnotatedString(currentUnits.toString()),
            style = MaterialTheme.typography.subtitle2.copy(fontSize = 12.sp),
            color = MaterialTheme.colors.onBackground
        )
    }
}
