/*
 * Draws a sticker banner image with a label centered over it, pushed down by a top padding chosen
 * from the minimal flag. In minimal mode the box sits at the plain padding and uses the minimal
 * drawable; otherwise it also clears one banner height plus an offset. The scope parameter lets
 * callers invoke it inside an animated-visibility block.
 */
package app.compose.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.milestone.PlusOrUnitsLabel
import com.brinetia.hex.R

class BannerContent(
  private val modifier: Modifier,
  private val minimal: Boolean,
  private val padding: Dp,
  private val height: Dp,
  private val offset: Dp,
  private val index: Int,
  private val enabled: Boolean
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope) {
    Box(
        modifier
            .padding(
                top = if (minimal) padding else padding + height + offset
            ), contentAlignment = Alignment.Center
    ) {
      Image(
          painterResource(
              if (minimal) R.drawable.hex_asset_sticker_banner_minimal
              else R.drawable.hex_asset_sticker_banner
          ), contentScale = ContentScale.FillHeight,
          modifier = Modifier.height(height),
          contentDescription = null
      )
      // Drawn after the image, so the label is layered on top of it.
      PlusOrUnitsLabel(index, minimal, enabled)
    }
  }
}
