/*
 * Builds the row content of the milestone's pressable button: an optional download icon and one of
 * two text labels, chosen by collapsed. The shared showDownloadIcon state links them. The label
 * shown when not collapsed reports its layout, and once its text overflows the state turns false.
 * The next recomposition then leaves out the icon, which frees that width for the label. Nothing
 * here sets the state back to true.
 */
package app.milestone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brinetia.hex.R
import ui.annotation.AnnotatedTextFormatter
import app.text.TypographyText

/**
 * Content of the pressable button: an optional download icon followed by the button text.
 */
fun pressableButtonRowContent(
    collapsed: Boolean,
    showDownloadIcon: MutableState<Boolean>
): @Composable RowScope.() -> Unit = {
    if (showDownloadIcon.value) {
        // The icon is 30 dp wide when collapsed and 24 dp otherwise, and it is tinted with the
        // theme's onPrimary color.
        Image(
            painter = painterResource(id = R.drawable.hex_icon_download),
            contentDescription = null,
            modifier = Modifier.width(if (collapsed) 30.dp else 24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
        )
    }
    if (collapsed) {
        // The collapsed branch attaches no layout callback, so it never changes showDownloadIcon.
        TypographyText.ButtonText(
            AnnotatedTextFormatter.formatStringResource(R.string.hex_milestone_bottom_sheet_positive)
        )
    } else {
        // The text is limited to one ellipsized line so that overflow gets reported. remember,
        // keyed on showDownloadIcon, keeps one OverflowStateSetter per state object across
        // recompositions.
        TypographyText.Body2Text(
            AnnotatedTextFormatter.formatStringResource(R.string.hex_milestone_bottom_sheet_collapsed_positive),
            color = MaterialTheme.colors.onPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = remember(showDownloadIcon) { OverflowStateSetter(showDownloadIcon) }
        )
    }
}
