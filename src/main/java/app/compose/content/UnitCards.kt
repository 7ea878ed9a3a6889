/*
 * Draws a draggable user card: a sticker image, a units badge and, outside the minimal sticker
 * case, a progress bar and a "+" label that animate in when a units notice is triggered. UserCard
 * owns the card's pixel position and its growing height, and derives the drag bounds from them. It
 * then hands one shared click-and-drag modifier to every child, so presses or drags on any child
 * move or click the whole card. Flags from MinimalStickerEnabledCheck, MinimalUnitsCheck and
 * PanelShownCheck choose between layout variants. A LaunchedEffect on the units count drives
 * ShouldAnimateUnits, which fades the panel in and out.
 */
package app.compose.content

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.color.AppColors
import app.format.localiceUnitsShort
import app.text.TypographyText
import app.time.units.secondsToMillis
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import lottie.TintedLoadingAnim
import ui.annotation.AnnotatedTextFormatter
import kotlin.math.roundToInt

/**
 * Keeps the card inside the screen while it is dragged; the bounds grow as the bubble below
 * reports a larger size, so a taller card can travel less far vertically.
 */
@Composable
fun UserCard(
    user: User,
    position: Int,
    onClick: () -> Unit,
    ) {

    val density = LocalDensity.current

    // CONTEXT and MINIMAL CASE CHECK

    val context = LocalContext.current

    // rememberSaveable runs the check once and keeps its result across recreation, so a later
    // change in the check is not seen until the card leaves composition.
    val minimalCase = rememberSaveable {
        MinimalStickerEnabledCheck(context)
    }

    // SETUP CARD and CARD'S IMAGE INITIAL & ENDING POSITIONS

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Starts the card at 15% of the screen width and 20% of the height, converted to pixels
    // because the drag handler adds raw pixel deltas to these values.
    val cardXPosition = remember { mutableStateOf(with(density) { screenWidth.toPx() } * 0.15f) }
    val cardYPosition = remember { mutableStateOf(with(density) { screenHeight.toPx() } * 0.20f) }

    val cardWidth = 56.dp
    val cardHeight = 70.dp

    val cardPaddingFromLeft = 18.dp
    val carPaddingFromTop = 30.dp

    val imageOffset = 4.dp

    // With the values above: -(56 + 18) / 2 - 4 = -41dp, which shifts the sticker left of the box
    // centre.
    val initialImageXPosition = -(cardWidth + cardPaddingFromLeft) / 2 - imageOffset

    // Gives -28dp, or -30dp in the minimal sticker case.
    val initialImageYPosition =
        ((-cardWidth / 2) ) - if (minimalCase) 2.dp else 0.dp

    val endingImageYPosition = 122.dp

    // (122 - 56) / 2 = 33dp, half the horizontal slack between the card box width and the sticker.
    val endingImageXPostion = (endingImageYPosition - cardWidth) / 2

    // 35 - 18 - 30 = -13dp, so subtracting it in maxCardY lets the card go 13dp lower.
    val imageParkingOffsetBottom =
        cardHeight / 2 - cardPaddingFromLeft - carPaddingFromTop

    // SARTUP USER's CAED SIZE - CUZ WE NEED TO MANIPULATE IT FOR THE BUBBLE LOGIC

    val userCardSize = remember { mutableStateOf(-initialImageXPosition) }

    // DRAG BOUNDS OF THE CARD

    val bubbleGrowth = remember(userCardSize, initialImageXPosition) {
        { userCardSize.value + initialImageXPosition }
    }

    // The bounds are lambdas, so each drag event reads userCardSize.value at that moment rather
    // than a value fixed at composition. userCardSize starts at 41dp, so bubbleGrowth
    // (userCardSize - 41dp) starts at 0 and rises only as the bubble reports a larger size.
    val minCardX = remember(endingImageXPostion) {
        { -endingImageXPostion }
    }

    // screenWidth - 122dp + 33dp, i.e. screenWidth - 89dp, so the right edge of the sticker stays
    // on screen.
    val maxCardX = remember(screenWidth, endingImageYPosition, endingImageXPostion) {
        { screenWidth - endingImageYPosition + endingImageXPostion }
    }

    // At start: -28 - 41 - 41 - 0 = -110dp; each extra dp of bubble size lowers this bound by 2dp.
    val minCardY = remember(
        bubbleGrowth,
        userCardSize,
        initialImageXPosition,
        initialImageYPosition
    ) {
        { initialImageYPosition + initialImageXPosition - userCardSize.value - bubbleGrowth() }
    }

    // At start: screenHeight - 70 - 41 + 13 + 0 = screenHeight - 98dp; bubble growth cancels out
    // here, because it is added once and userCardSize is subtracted once.
    val maxCardY = remember(
        bubbleGrowth,
        screenHeight,
        cardHeight,
        imageParkingOffsetBottom,
        userCardSize
    ) {
        { screenHeight - cardHeight - userCardSize.value - imageParkingOffsetBottom + bubbleGrowth() }
    }

    // Passed with a null indication, so clicks show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The same modifier is attached to the Box and to each child, so each of them both clicks and
    // drags the card.
    val userClickModifier = Modifier
        .clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            onClick()
        }
        .pointerInput(Unit) {
            // The clamp applies the lower bound first and then the upper one, so if a bound ever
            // crosses its pair the upper bound wins.
            detectDragGestures { _, offset ->
                // card position is kept in pixels, the bounds are in dp
                cardXPosition.value = (cardXPosition.value + offset.x)
                    .coerceAtLeast(minCardX().toPx())
                    .coerceAtMost(maxCardX().toPx())
                // For example, with minCardY = -110dp at density 2, a drag that would reach -300px
                // is held at -220px.
                cardYPosition.value = (cardYPosition.value + offset.y)
                    .coerceAtLeast(minCardY().toPx())
                    .coerceAtMost(maxCardY().toPx())
            }
        }

    // The lambda form of offset reads the position during placement, so dragging moves the card
    // without recomposing it.
    val userCardModifier = Modifier
        .offset {
            IntOffset(
                cardXPosition.value.roundToInt(),
                cardYPosition.value.roundToInt()
            )
        }
        .then(userClickModifier)
        .size(
            width = endingImageYPosition,
            height = (userCardSize.value + cardHeight)
        )
        .padding(top = carPaddingFromTop)

    // Box is 122dp wide and userCardSize + 70dp tall (111dp at start), with 30dp top padding;
    // children stack in call order, so later ones draw on top.
    Box(
        modifier = userCardModifier,
        contentAlignment = Alignment.Center,
    ) {

        // The minimal sticker variant shows the badge and a conditional panel; the full variant
        // adds the tint-driven progress bar.
        if (minimalCase)
        {
            UnitBadge(
                user,
                position,
                cardWidth,
                initialImageYPosition,
                initialImageXPosition,
                cardPaddingFromLeft,
                userClickModifier
            )
        }
        else
        {
            AnimatedUserCount(
                user,
                position,
                cardWidth,
                initialImageYPosition,
                initialImageXPosition,
                cardPaddingFromLeft,
                userClickModifier
            )
        }

        // The bubble writes its size back into userCardSize, which both heightens the Box and
        // shifts the Y drag bounds on the next drag event.
        StickerTutorial.BubbleWithHeight(
            cardHeight + carPaddingFromTop,
            userClickModifier,
            bubbleSize = { userCardSize.value = it }
        )
    }
}

/**
 * Minimal variant: the sticker is always fully opaque, and the panel exists only while the notice
 * flag is true.
 */
@Composable
fun UnitBadge(
    user: User,
    position: Int,
    cardWidth: Dp,
    initialImageYPosition: Dp,
    initialImageXPosition: Dp,
    cardPaddingFromLeft: Dp,
    userCardModifier: Modifier
) {

    val context = LocalContext.current

    // 4.secondsToMillis() is passed to ShouldAnimateUnits as the notice duration.
    val noticeDuration = 4.secondsToMillis()
    val shouldAnimateUnits = remember { mutableStateOf(false) }

    // Keyed on user.units, so a new units value cancels any running effect and starts
    // ShouldAnimateUnits again. Nothing else in this composable writes shouldAnimateUnits.
    LaunchedEffect(key1 = user.units) {

        ShouldAnimateUnits(
            position,
            context,
            noticeDuration,
            shouldAnimateUnits
        )
    }

    // A tint of 0f and minimalCase = true make StickerImage skip its alpha change.
    StickerImage(
        cardWidth,
        initialImageYPosition,
        initialImageXPosition,
        0f,
        true,
        userCardModifier
    )

    UnitsRow(user.units)

    // Because the panel is removed from composition as soon as the flag turns false, its exit
    // transition has no frame to run in this variant.
    if (shouldAnimateUnits.value) {
        AnimatedPanel(
            position,
            29.dp,
            cardPaddingFromLeft,
            shouldAnimateUnits.value,
            minimalCase = true,
            userCardModifier
        )
    }
}

/**
 * Full variant: as the flag turns on, the sticker fades out while the progress bar widens, and the
 * panel stays composed so it can animate both in and out.
 */
@Composable
fun AnimatedUserCount(
    user: User,
    position: Int,
    cardWidth: Dp,
    initialImageYPosition: Dp,
    initialImageXPosition: Dp,
    cardPaddingFromLeft: Dp,
    userCardModifier: Modifier
) {

    val context = LocalContext.current

    val noticeDuration = 4.secondsToMillis()
    val shouldAnimateUnits = remember { mutableStateOf(false) }

    val mSpringSpec = 200F

    // Springs between 0 and 1 with stiffness 200; the same value drives sticker alpha (1 - tint)
    // and progress bar width (tint).
    val animatedTint by animateFloatAsState(
        targetValue = if (shouldAnimateUnits.value) 1f else 0f,
        animationSpec = spring(stiffness = mSpringSpec)
    )

    LaunchedEffect(key1 = user.units) {

        ShouldAnimateUnits(
            position,
            context,
            noticeDuration,
            shouldAnimateUnits
        )
    }

    // Called first, so it draws beneath the progress bar, sticker and units row.
    AnimatedPanel(
        position,
        27.dp,
        cardPaddingFromLeft,
        shouldAnimateUnits.value,
        minimalCase = false,
        userCardModifier
    )

    // At tint 0 the bar has zero width; at tint 1 it spans the full 122dp card width.
    ProgressBar(user.progress, animatedTint)

    // The same tint that widens the bar fades the sticker out.
    StickerImage(
        cardWidth,
        initialImageYPosition,
        initialImageXPosition,
        animatedTint,
        false,
        userCardModifier
    )

    UnitsRow(user.units)
}

/**
 * graphicsLayer translation moves only the drawing, not the layout, so the sticker still takes a
 * cardWidth square at the Box centre.
 */
@Composable
fun StickerImage(
    cardWidth: Dp,
    initialImageYPosition: Dp,
    initialImageXPosition: Dp,
    animatedTint: Float,
    minimalCase: Boolean,
    userCardModifier: Modifier
) {

    Image(
        painter = painterResource(
            if (minimalCase)
                R.drawable.hex_asset_sticker_minimal
            else
                R.drawable.hex_asset_sticker
        ),
        modifier = Modifier
            .size(cardWidth)
            .graphicsLayer {
                // For example, (-41dp, -28dp) in the full variant.
                translationX = initialImageXPosition.toPx()
                translationY = initialImageYPosition.toPx()
                // The minimal case leaves alpha at its default, so the tint argument has no effect
                // there.
                if (!minimalCase) {
                    alpha = 1f - animatedTint
                }
            }
            .then(userCardModifier),
        contentDescription = null,
        contentScale = ContentScale.Fit
    )
}

/**
 * Shows progress inside a pill-shaped bar whose width fraction is the animated tint.
 */
@Composable
fun ProgressBar(
    myProgress: Float,
    animatedTint: Float
) {
    val progressHeight = 10.dp
    // A corner radius equal to the 10dp height gives fully rounded ends.
    val roundCorner = RoundedCornerShape(progressHeight)

    // The border is drawn before the clip, so only the content inside it is clipped.
    TintedLoadingAnim(
        progress = myProgress,
        modifier = Modifier
            .height(progressHeight)
            .fillMaxWidth(animatedTint)
            .border(1.dp, AppColors.shadeSeventeen, roundCorner)
            .clip(roundCorner),
        tintColor = AppColors.shadeTwo,
        backgroundColor = AppColors.shadeEleven
    )
}

/**
 * Non-minimal shows the unit icon plus the raw count; minimal drops the icon and shows the short
 * localized form instead.
 */
@Composable
fun UnitsRow(myUnits: Int) {

    val context = LocalContext.current

    // Read once and saved, in the same way as the sticker check in UserCard.
    val minimalCase = rememberSaveable {
        MinimalUnitsCheck(context)
    }

    // Computed on every pass, but shown only in the minimal case.
    val unitsLocalicedText = myUnits.localiceUnitsShort()

    val corner = RoundedCornerShape(4.dp)

    Row(
        modifier = Modifier
            .shadow(4.dp, corner)
            .background(MaterialTheme.colors.background, corner)
            .border(1.dp, MaterialTheme.colors.onBackground, shape = corner)
            .padding(
                horizontal = 4.dp,
                vertical = 2.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon takes a fixed 14dp width and scales its height to keep its aspect ratio.
        if (!minimalCase) {

            Image(
                painter = painterResource(R.drawable.hex_icon_brinetia_unit),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                modifier = Modifier.width(14.dp),
                contentScale = ContentScale.FillWidth
            )
        }

        TypographyText.subtitle2Text(
            AnnotatedTextFormatter.formatAnnotatedText(
                if (!minimalCase) myUnits.toString() else unitsLocalicedText
            ),
            color = MaterialTheme.colors.onBackground
        )
    }
}

/**
 * With isFingerUnit true it shows a plus icon and the localized count; otherwise it shows a "+"
 * glyph, the unit icon and the raw count.
 */
@Composable
fun PlusOrUnitsLabel(
    myUnits: Int,
    isAnimatedUnit: Boolean,
    isFingerUnit: Boolean
) {
    val localizedText = myUnits.localiceUnitsShort()

    Row(
        modifier = Modifier.padding(bottom = if (isAnimatedUnit) 6.dp else 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Purple plus when isAnimatedUnit is true, green otherwise.
        if (isFingerUnit) {
            Image(
                painter = painterResource(
                    if (isAnimatedUnit) R.drawable.hex_icon_plus_purple
                    else R.drawable.hex_icon_plus_green
                ),
                modifier = Modifier
                    .padding(end = 2.dp)
                    .size(10.dp),
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )
        } else {
            TypographyText.body2Text(
                AnnotatedTextFormatter.formatAnnotatedText("+"),
                modifier = Modifier.padding(bottom = 1.dp),
                color = AppColors.shadeSeventeen
            )
        }

        // The unit icon appears only alongside the text "+", never next to the plus image.
        if (!isFingerUnit) {
            Image(
                painter = painterResource(R.drawable.hex_icon_brinetia_unit),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                modifier = Modifier.width(14.dp),
                contentScale = ContentScale.FillWidth
            )
        }

        TypographyText.subtitle2Text(
            AnnotatedTextFormatter.formatAnnotatedText(
                if (!isFingerUnit) myUnits.toString() else localizedText
            ),
            color = AppColors.shadeSeventeen
        )
    }
}

/**
 * The panel is placed 18dp in from the left and pushed up by the width argument (27dp or 29dp),
 * since that argument is used as the y offset.
 */
@Composable
fun AnimatedPanel(
    position: Int,
    width: Dp,
    cardPaddingFromLeft: Dp,
    isAnimatedUnit: Boolean,
    minimalCase: Boolean,
    userCardModifier: Modifier
) {
    val context = LocalContext.current

    // The saved flag is what PlusOrUnitsLabel receives as isFingerUnit.
    val userFlag = rememberSaveable {
        PanelShownCheck(context)
    }

    // Starts hidden, so even a panel composed with isAnimatedUnit already true animates in instead
    // of appearing at once.
    val visibility = remember { MutableTransitionState(false) }

    val unitMinimalPadding = if (minimalCase) 6.dp else 8.dp

    // Each change of isAnimatedUnit retargets the transition, and AnimatedVisibility animates from
    // wherever it currently is.
    LaunchedEffect(key1 = isAnimatedUnit) {
        visibility.targetState = isAnimatedUnit
    }

    val animatedUnitEnterTransaction = fadeIn()

    // In the non-minimal case the panel also slides down from a quarter of its height above; for a
    // 20px label, -20 / 4 = -5px.
    val notAnimatedUnitEnterTransaction = if (!minimalCase) {
        animatedUnitEnterTransaction + slideInVertically(
            initialOffsetY = { fullHeight -> -fullHeight / 4 }
        )
    } else {
        animatedUnitEnterTransaction
    }

    val animatedUnitExitTransaction = fadeOut(
        animationSpec = spring(stiffness = 200f)
    )

    // Exit mirrors entry: fade only in the minimal case, otherwise a fade plus a slide up by a
    // quarter of the height.
    AnimatedVisibility(
        visibleState = visibility,
        enter = notAnimatedUnitEnterTransaction,
        exit = if (!minimalCase) {
            animatedUnitExitTransaction + slideOutVertically(
                targetOffsetY = { fullHeight -> -fullHeight / 4 }
            )
        } else {
            animatedUnitExitTransaction
        }
    ) {
        // The padding differs by variant: 6dp below the label in the minimal case, 8dp otherwise.
        Box(
            modifier = Modifier
                .offset(x = cardPaddingFromLeft, y = -width)
                .padding(bottom = unitMinimalPadding)
                .then(userCardModifier)
        ) {
            // Passes position as the units count, minimalCase as isAnimatedUnit and the saved flag
            // as isFingerUnit.
            PlusOrUnitsLabel(position, minimalCase, userFlag)
        }
    }
}
