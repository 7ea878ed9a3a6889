/*
 * Builds a layered bottom sheet inside a BoxWithConstraints from a surface card, a full-width
 * button panel, a progress column, and a bottom-aligned column holding a second button that draws
 * ButtonIndicatorContent. Every height comes from the constraint's maxHeight minus heightOffset,
 * and heightState adds a spacer under the inner button. Both buttons share sheetState, which a tap
 * sets true and a long press sets false, and isExpanded drives their selected flag.
 */
package app.install.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.ColorUtils
import compose.modifiers.gradientBackground
import compose.modifiers.shimmer
import kotlinx.coroutines.CoroutineScope

/**
 * Lays out the bottom sheet panel and its content inside a BoxWithConstraints.
 */
internal class BottomSheetLayout(
    private val heightOffset: Dp,
    private val cornerRadius: Int,
    private val intrinsicWidth: Boolean,
    private val heightState: MutableState<Dp>,
    private val color: Long,
    private val changedFlags: Int,
    private val otherFlags: Int,
    private val dimmed: Boolean,
    private val visible: Boolean,
    private val colors: List<Color>,
    private val alpha: Float,
    private val buttonColors: ButtonColors,
    private val sheetState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onValueChange: (Any) -> Unit,
    private val isExpanded: MutableState<Boolean>,
    private val secondaryColors: ButtonColors,
    private val contentPadding: PaddingValues,
    private val content: @Composable (Any) -> Unit,
    private val progress: State<Float>
) : @Composable BoxWithConstraintsScope.() -> Unit {

    /**
     * The BoxWithConstraintsScope receiver arrives as an explicit parameter, so maxHeight and
     * maxWidth reflect the incoming constraints on each recomposition.
     */
    @Composable
    override fun invoke(
        boxScope: BoxWithConstraintsScope
    ) {
        // Height shared by the card, the panel and the inner button; for example, maxHeight 600dp
        // and heightOffset 100dp give 500dp.
        val contentHeight = boxScope.maxHeight - heightOffset
        val maxHeightModifier = Modifier.height(boxScope.maxHeight)
        val percent = computePercent(getDpValue(heightState), contentHeight, cornerRadius)
        // This is the Int overload, which takes percentages, so the top corners use the computed
        // percent and the bottom corners treat cornerRadius as a percent.
        val shape = RoundedCornerShape(percent, percent, cornerRadius, cornerRadius)
        // Height is always the full maxHeight; width either fits the children's largest intrinsic
        // width or takes the whole maxWidth.
        val sizeModifier = if (intrinsicWidth) maxHeightModifier.width(IntrinsicSize.Max) else maxHeightModifier.width(boxScope.maxWidth)
        // Each gradient color darkened by 10% toward black
        val gradientColors = colors.map { Color(ColorUtils.blendARGB(it.toArgb(), Color.Black.toArgb(), 0.1f)) }

        // Box stacks children in declaration order, so the card is drawn first and the
        // bottom-aligned column last, on top.
        Box(
            modifier = sizeModifier,
            contentAlignment = Alignment.TopStart
        ) {
            RoundedSurfaceCard(
                Modifier.align(Alignment.BottomCenter),
                contentHeight,
                cornerRadius,
                color
            )
            // The panel uses the darkened colors while the inner button gets the unmodified list;
            // shimmer runs only when dimmed and visible are both true.
            val panelModifier = Modifier
                .fillMaxWidth()
                .height(contentHeight)
                .align(Alignment.BottomCenter)
                .clip(shape)
                .shimmer(dimmed && visible)
                .gradientBackground(gradientColors, alpha, visible)

            // Keying the remembered click lambdas on sheetState keeps the same instances across
            // recompositions until another state object is passed; the button is enabled only
            // while visible and selected while isExpanded is false.
            Button(
                panelModifier,
                shape = shape,
                colors = buttonColors,
                onClick = remember(sheetState) { { sheetState.value = true } },
                onLongClick = remember(sheetState) { { sheetState.value = false } },
                scope = scope,
                onValueChange = onValueChange,
                enabled = visible,
                selected = !getBooleanValue(isExpanded)
            )

            ProgressColumn(
                this,
                getDpValue(heightState),
                contentHeight,
                cornerRadius,
                color
            )

            // The column's height is contentHeight plus the spacer, and bottom alignment lets the
            // spacer lift the button: with maxHeight 600dp, contentHeight 500dp and heightState
            // 40dp, the button spans 60dp to 560dp from the top.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val bottomSheetContentModifier = Modifier
                    .fillMaxWidth()
                    .height(contentHeight)
                    .clip(RoundedCornerShape(cornerRadius))
                    .shimmer(dimmed && visible)
                    .gradientBackground(colors, alpha, visible)

                Button(
                    modifier = bottomSheetContentModifier,
                    shape = RoundedCornerShape(cornerRadius),
                    colors = secondaryColors,
                    onClick = remember(sheetState) { { sheetState.value = true } },
                    onLongClick = remember(sheetState) { { sheetState.value = false } },
                    scope = scope,
                    onValueChange = onValueChange,
                    enabled = visible,
                    selected = !isExpanded.value,
                    contentPadding = contentPadding,
                ) {
                    ButtonIndicatorContent(content, otherFlags, isExpanded, progress)
                }
                // Reading heightState here means a change to it recomposes this column and moves
                // the button.
                Spacer(Modifier.height(heightState.value))
            }
        }
    }
}
