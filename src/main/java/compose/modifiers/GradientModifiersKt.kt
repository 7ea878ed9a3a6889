/*
 * Draws a linear gradient behind a component along an angle given in degrees, or adds nothing when
 * colors is empty or gradientEnabled is false.
 */
package compose.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * This gradient angle will center the gradient at the center of the component.
 */
internal fun Modifier.gradientBackground(
    colors: List<Color>,
    angle: Float,
    gradientEnabled: Boolean
) = then(
    if (colors.isNotEmpty() && gradientEnabled) {
        Modifier.then(
            Modifier.drawBehind { // let the angle be independent of the width and height of the path
                // Degrees become radians, so 90 gives PI/2 and a direction of (0, 1).
                val radians = angle / 180f * PI
                val directionX = cos(radians).toFloat()
                val directionY = sin(radians).toFloat()

                // Half the diagonal, so the offset from the center can reach a corner.
                val maxDistance = sqrt(
                    size.width.toDouble().pow(2).toFloat() +
                            size.height.toDouble().pow(2).toFloat()
                ) / 2f

                val offset = center + Offset(directionX * maxDistance, directionY * maxDistance)

                // Clamps the point into the bounds and flips y; at 0 degrees a is (width,
                // height/2) and start becomes (0, height/2), so positive angles turn the gradient
                // upward.
                val a = Offset(
                    min(offset.x.coerceAtLeast(0f), size.width),
                    size.height - min(offset.y.coerceAtLeast(0f), size.height)
                )

                drawRect(
                    Brush.linearGradient(
                        colors = colors,
                        start = Offset(size.width, size.height) - a,
                        end = a
                    ),
                    size = size
                )
            }
        )
    } else Modifier
)
