/*
 * Adds a repeating shimmer when shimmerEnabled is true: a 600 ms linear sweep after a two-second
 * delay in each cycle, with opacity dipping to 0.4 in the middle of a 100 dp band tilted 50
 * degrees.
 */
package compose.modifiers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.time.units.TimeUnits
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/**
 * Applies a shimmer effect when [shimmerEnabled] is true.
 */
internal fun Modifier.shimmer(shimmerEnabled: Boolean): Modifier = then(
    if (shimmerEnabled) {
        // create the shimmer configuration.
        val shimmerTheme = defaultShimmerTheme.copy(
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 600,
                    delayMillis = TimeUnits.secondsToMillis(2).toInt(),
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ),
            shaderColors = listOf(
                Color.Unspecified.copy(alpha = 1.0f),
                Color.Unspecified.copy(alpha = 0.4f),
                Color.Unspecified.copy(alpha = 1.0f)
            ),
            shaderColorStops = null,
            shimmerWidth = 100.dp,
            rotation = 50f
        )

        // composed lets rememberShimmer run in composition, so each element using this modifier
        // keeps its own shimmer state, and ShimmerBounds.View keeps the sweep within that
        // element's own bounds.
        Modifier.composed {
            shimmer(rememberShimmer(ShimmerBounds.View, shimmerTheme))
        }
    } else Modifier
)
