/*
 * Draws a rounded progress bar made of two layers: a full-size track in lockedSurfaceColor, and a
 * fill surface on top whose width is the clamped progress fraction. The fill uses backgroundColor
 * or a gradient, and can play a looping Lottie animation. Width changes animate through
 * animateContentSize, so callers only pass a new progress value on recomposition.
 */
package lottie

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import app.color.ColorPalette
import app.time.units.TimeUnits
import compose.modifiers.gradientBackground
import kotlin.math.max

object LottieAnimationBox {

    /**
     * Each new progress value recomposes this composable, and the fill surface animates from its
     * old width to the new one using animationSpec. backgroundColor is the only styling parameter
     * that has no default.
     */
    @Composable
    fun showLottie(
        progress: Float,
        modifier: Modifier = Modifier,
        minProgress: Float = 0.05f,
        cornerRadius: Dp = 10.dp,
        backgroundColor: Color,
        lottieComposition: LottieComposition? = null,
        lockedSurfaceColor: Color = ColorPalette.disabledContent,
        gradientSteps: List<Color> = emptyList(),
        gradientRotation: Float = 0f,
        animationSpec: FiniteAnimationSpec<IntSize> = tween(durationMillis = TimeUnits.secondsToMillis(1).toInt())
    ) {
        // Clamps the fill fraction to at least minProgress, so a zero or tiny progress still
        // shows a visible sliver, e.g. progress 0.01 with the default gives 0.05; values above 1
        // are not capped here.
        val shownProgress = max(progress, minProgress)
        // CenterStart alignment pins the fill surface to the left edge, so it grows rightward over
        // the track, and the outer clip keeps both layers inside the same rounded corners.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(cornerRadius)),
            contentAlignment = Alignment.CenterStart
        ) {
            // Background track
            Surface(
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(cornerRadius)),
                color = lockedSurfaceColor
            ) {}
            // Filled part, at least minProgress of the width
            Surface(
                modifier = Modifier
                    .animateContentSize(animationSpec = animationSpec)
                    .fillMaxHeight()
                    .fillMaxWidth(shownProgress)
                    .gradientBackground(gradientSteps, gradientRotation, true)
                    .clip(RoundedCornerShape(cornerRadius)),
                color = if (gradientSteps.isEmpty()) backgroundColor else Color.Transparent
            ) {
                // Without a composition the fill is drawn as a plain color or gradient bar.
                if (lottieComposition != null) {
                    // The animation loops with no end and is scaled to the bar's height with its
                    // aspect ratio kept, so its drawn width follows that height rather than the
                    // fill width.
                    LottieAnimation(
                        lottieComposition,
                        Modifier.fillMaxSize(),
                        iterations = LottieConstants.IterateForever,
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}
