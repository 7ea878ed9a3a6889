/*
 * Shows an over-18 notice as an info icon followed by one line of subtitle text, both tinted with
 * the theme's secondary color. The shortText flag switches between the full and short string
 * resources.
 */
package app.compose.items

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.secondaryColor
import ui.annotation.AnnotatedTextFormatter
import app.text.TypographyText
import com.brinetia.hex.R

@Composable
fun AgeBadgeUi(modifier: Modifier = Modifier, shortText: Boolean = false) {
  Row(modifier, verticalAlignment = Alignment.CenterVertically) {
    // A null contentDescription leaves the icon to accessibility services as decoration, so only
    // the text is read.
    Icon(
        imageVector = Icons.Outlined.Info, contentDescription = null,
        modifier = Modifier.size(20.dp)
            .padding(end = 2.dp),
        tint = MaterialTheme.colors.secondaryColor
    )
    // shortText picks the short over-18 string; one line only keeps the badge from wrapping.
    TypographyText.Subtitle2Text(
        AnnotatedTextFormatter.formatStringResource(
            if (shortText) R.string.hex_over_18_short else R.string.hex_over_18
        ),
        maxLines = 1,
        color = MaterialTheme.colors.secondaryColor
    )
  }
}
