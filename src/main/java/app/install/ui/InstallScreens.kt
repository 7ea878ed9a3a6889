/*
 * Draws a styled install button. StyledButton stacks a thin rounded strip, built by ProgressColumn
 * and RoundedSurfaceCard, behind a Material Button inside a constrained box. The strip's corner
 * percentage comes from computePercent, using the button's current elevation and the measured box
 * height. Each click runs as a coroutine in the given scope: it may flip the local checked state,
 * then awaits onClick, and the elevation follows that call. InstallPanel shows one 50 dp instance.
 */
package app.install.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The two loading flags differ. The loading parameter disables the button and swaps its content
 * for a spinner, while the internal isLoading only tracks a running click and only changes
 * elevation. A non-empty items list makes both default background colors transparent so the
 * gradient shows through.
 */
@Composable
fun StyledButton(
    modifier: Modifier = Modifier,
    text: AnnotatedString = AnnotatedString(""),
    cornerRadius: Int = 20,
    elevation: Dp = 6.dp,
    borderWidth: Dp = 1.5.dp,
    items: List<Color> = emptyList(),
    spacing: Float = 0f,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = if (items.isNotEmpty()) Color.Transparent else MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.5f),
        disabledContentColor = MaterialTheme.colors.onPrimary.copy(alpha = 0.7f),
    ),
    secondaryColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = if (items.isNotEmpty()) Color.Transparent else MaterialTheme.colors.primaryVariant,
        disabledBackgroundColor = MaterialTheme.colors.primaryVariant.copy(alpha = 0.5f),
    ),
    enabled: Boolean = true,
    visible: Boolean = true,
    shadowColor: Color = if (visible) Color.White else Color.Unspecified,
    checked: Boolean? = null,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit = {
        Text(text, color = buttonColors.contentColor(enabled).value)
    },
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp),
    scope: CoroutineScope = rememberCoroutineScope(),
    onClick: suspend () -> Unit
) {
    val contentColor = buttonColors.contentColor(enabled)
    // This local copy of checked lets a click switch colors at once. When checked is null it stays
    // false, so buttonColors are always used.
    val isChecked = remember { mutableStateOf(checked ?: false) }
    val clickAction: suspend () -> Unit = {
        if (checked != null) {
            isChecked.value = !isChecked.value
        }
        onClick()
    }
    // Whenever the caller passes a new checked value, the local copy is reset to it, overriding
    // any local toggle.
    LaunchedEffect(checked) { isChecked.value = checked ?: false }

    var currentElevation by remember { mutableStateOf(elevation) }
    var isLoading by remember { mutableStateOf(false) }

    // Lowers the button while a click is being handled and raises it again afterwards.
    LaunchedEffect(currentElevation, isLoading) {
        // This effect is also keyed on currentElevation, so each write restarts it once; the rerun
        // writes the same value, so it settles. With the defaults, a click drops elevation from 6
        // dp to 1.5 dp until onClick returns.
        currentElevation = if (isLoading) borderWidth else elevation
    }

    Box(modifier = modifier) {
        BoxWithConstraints {
            val shape = RoundedCornerShape(cornerRadius)
            val backgroundModifier = if (items.isNotEmpty()) {
                // The gradient is drawn on the Button itself, clipped to the same shape. startX
                // sets where the first color begins.
                Modifier.background(Brush.horizontalGradient(items, startX = spacing), shape)
            } else {
                Modifier
            }
            if (visible) {
                // The strip is drawn before the Button so it sits behind it. With a 50 dp height,
                // 6 dp elevation and 20 percent, the corner is 20 - (6 / 25 * 20 = 4.8, truncated
                // to 4) = 16. While loading, 1.5 dp gives 20 - 1 = 19.
                ProgressColumn(
                    this,
                    currentElevation,
                    borderWidth,
                    computePercent(currentElevation.value, maxHeight.value, cornerRadius),
                    shadowColor
                )
            }
            Button(
                onClick = {
                    scope.launch {
                        // isLoading brackets the awaited clickAction, so elevation stays lowered
                        // for the whole suspend call.
                        isLoading = true
                        clickAction()
                        isLoading = false
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .then(backgroundModifier),
                enabled = enabled && !loading,
                elevation = ButtonDefaults.elevation(defaultElevation = currentElevation),
                shape = shape,
                colors = if (isChecked.value) secondaryColors else buttonColors,
                contentPadding = contentPadding,
                content = {
                    if (loading) {
                        // The spinner uses a color read with enabled alone, so it keeps the
                        // enabled color even though loading disables the button.
                        CircularProgressIndicator(color = contentColor.value)
                    } else {
                        content()
                    }
                }
            )
        }
    }
}

@Composable
fun ProgressColumn(
    scope: BoxScope,
    elevation: Dp,
    cardHeight: Dp,
    cornerPercent: Int,
    color: Color,
) {
    // run makes the BoxScope the receiver, so align can place the column at the bottom of the
    // caller's box.
    scope.run {
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RoundedSurfaceCard(height = cardHeight, cornerRadius = cornerPercent, color = color)
            // The spacer lifts the strip by the current elevation, so the strip rises and falls
            // with the button.
            Spacer(Modifier.height(elevation))
        }
    }
}

/**
 * Draws only a colored rounded shape with empty content; cornerRadius is read as a percent of the
 * shorter side.
 */
@Composable
fun RoundedSurfaceCard(
    modifier: Modifier = Modifier,
    height: Dp = 0.dp,
    cornerRadius: Int,
    color: Color,
) {
    // The caller's modifier is applied after the full width and height.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .then(modifier),
        shape = RoundedCornerShape(cornerRadius),
        color = color,
        content = {}
    )
}

// Corner percentage shrinks as the value grows relative to half of the given size.
fun computePercent(value: Float, size: Float, cornerPercent: Int): Int =
    (cornerPercent - (value / (size / 2) * cornerPercent).toInt())
        .coerceIn(0, 100)

@Composable
fun InstallPanel(enabled: Boolean = true) {
    Box(modifier = Modifier.background(MaterialTheme.colors.background).padding(12.dp)) {
        // BoxWithConstraints reports the 50 dp height as maxHeight, which feeds the corner
        // computation. The click handler does nothing.
        StyledButton(
            modifier = Modifier.height(50.dp),
            text = AnnotatedString("Install Game"),
            enabled = enabled,
            onClick = {  },
        )
    }
}
