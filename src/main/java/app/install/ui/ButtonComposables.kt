/*
 * Builds a Material-styled button on a custom surface and sends its taps to a suspend click
 * handler. Surface picks the background, raises absolute elevation for children and stacks shadow,
 * border, background and a content modifier on one Box. Button takes its colors from ButtonColors
 * by enabled state, attaches gestures and accessibility semantics through that content modifier,
 * and centers its content in a minimum-size row.
 */
package app.install.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws a shaped, elevated container and gives its children contentColor and the summed elevation.
 */
@Composable
fun Surface(
  modifier: Modifier,
  shape: Shape,
  color: Color,
  contentColor: Color,
  border: BorderStroke?,
  elevation: Dp,
  contentModifier: Modifier,
  content: @Composable () -> Unit
) {
  val elevationOverlay = LocalElevationOverlay.current
  // Elevation adds up, so a 2 dp surface inside one at absolute 4 dp reports 6 dp to the overlay
  // and to its own children.
  val absoluteElevation = LocalAbsoluteElevation.current + elevation
  // The elevation overlay is only applied on top of the theme's surface color
  val backgroundColor =
    if (color == MaterialTheme.colors.surface && elevationOverlay != null) {
      elevationOverlay.apply(color, absoluteElevation)
    } else {
      color
    }
  CompositionLocalProvider(
    LocalContentColor provides contentColor,
    LocalAbsoluteElevation provides absoluteElevation
  ) {
    // zIndex follows elevation so higher surfaces draw above siblings, and contentModifier comes
    // last so its input handling and semantics cover the whole shaped box.
    Box(
      modifier
        .zIndex(elevation.value)
        .shadow(elevation, shape, clip = false)
        .then(if (border != null) Modifier.border(border, shape) else Modifier)
        .background(color = backgroundColor, shape = shape)
        .then(contentModifier)
    ) {
      content()
    }
  }
}

/**
 * onClick is launched in scope; the default scope from rememberCoroutineScope is cancelled when
 * the button leaves composition, along with any click still running.
 */
@Composable
fun Button(
  modifier: Modifier = Modifier,
  elevation: Dp = 0.dp,
  shape: Shape = MaterialTheme.shapes.small,
  colors: ButtonColors = ButtonDefaults.buttonColors(),
  border: BorderStroke? = null,
  enabled: Boolean = true,
  indicator: Boolean = true,
  onLongClick: (() -> Unit)? = null,
  onDoubleClick: (() -> Unit)? = null,
  scope: CoroutineScope = rememberCoroutineScope(),
  onClick: suspend () -> Unit,
  padding: PaddingValues = ButtonDefaults.ContentPadding,
  content: (@Composable RowScope.() -> Unit)? = null,
) {
  val contentColor by colors.contentColor(enabled)
  // remember keeps the first value across recompositions, so the effect below overwrites it
  // whenever enabled or indicator change.
  val shouldBounce = remember { mutableStateOf(ButtonInteractionState(enabled, indicator)) }
  LaunchedEffect(enabled, indicator) {
    shouldBounce.value = ButtonInteractionState(enabled, indicator)
  }

  // The content color is passed fully opaque, and its alpha is applied separately through
  // LocalContentAlpha in the content block.
  Surface(
    modifier = modifier,
    shape = shape,
    color = colors.backgroundColor(enabled).value,
    contentColor = contentColor.copy(alpha = 1f),
    border = border,
    elevation = elevation,
    contentModifier =
      Modifier
        .pointerInput(enabled, onClick, onLongClick, onDoubleClick) {
          // The pointerInput keys restart this detector when enabled or a callback changes, so
          // onTap never checks a stale enabled value. A null double-tap handler lets single taps
          // fire without waiting for a possible second tap.
          detectTapGestures(
            onDoubleClick = onDoubleClick?.let { action -> { _: Offset -> action() } },
            onLongClick = onLongClick?.let { action -> { _: Offset -> action() } },
            onTap = { if (enabled) scope.launch { onClick() } }
          )
        }
        .semantics(mergeDescendants = true) {
          // A disabled button is marked so for accessibility, and neither a tap nor the semantic
          // click below launches onClick.
          if (!enabled) disabled()
          this.onClick {
            if (enabled) scope.launch { onClick() }
            // The accessibility click is reported as handled only when enabled.
            enabled
          }
        }
  ) {
    CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
      ProvideTextStyle(
        value = MaterialTheme.typography.button,
      ) {
        // defaultMinSize comes before padding, so the minimum size includes the padding rather
        // than adding to it.
        Row(
          Modifier
            .defaultMinSize(
              minWidth = ButtonDefaults.MinWidth,
              minHeight = ButtonDefaults.MinHeight
            )
            .padding(padding),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // With null content the row is empty but still keeps its minimum size.
          content?.invoke(this)
        }
      }
    }
  }
}
