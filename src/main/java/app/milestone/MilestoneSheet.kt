/*
 * Builds the parts of a milestone bottom sheet in Compose: a header row with a logo, a title and a
 * tag panel, a label showing a unit count, and an area with an install button and a dismiss
 * button. InstallActions chooses a vertical or horizontal layout and places InstallButton and
 * NegativeButton inside it. InstallButton passes each click, along with the current Android
 * context and the link, to an InstallLinkViewModel, and takes its loading flag from that model.
 * The object keeps no state of its own; the only remembered value is a flag inside InstallButton.
 */
package app.milestone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.addtime.InstallLinkViewModel
import app.compose.items.ItemsPanel
import app.compose.theme.LogoResolver
import app.install.ui.StyledButton
import androidx.compose.runtime.currentComposer
import app.install.ui.TextButton
import app.text.TypographyText
import ui.annotation.AnnotatedTextFormatter.formatAnnotatedText as formatString
import ui.annotation.AnnotatedTextFormatter.formatStringResource
import com.brinetia.hex.R

/**
 * The functions are internal, so code outside this module cannot call them.
 */
object MilestoneSheet {

    /**
     * The header row is always drawn. expandedContent is composed below it only while expanded is
     * true, so any state remembered inside it is lost each time the header collapses.
     */
    @Composable
    internal fun ExpandedHeader(expanded: Boolean, expandedContent: @Composable () -> Unit) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(16.dp)
            ) {
                // The logo is fixed at 92dp wide and scaled to fill that width, so its height
                // follows the image's aspect ratio.
                Image(
                    painter = painterResource(LogoResolver.getLogoResource(currentComposer)),
                    contentDescription = stringResource(R.string.hex_brinetia),
                    modifier = Modifier.width(92.dp),
                    contentScale = ContentScale.FillWidth
                )
                // Draws a vertical rule 1dp wide and 20dp tall, with 8dp of padding on each side,
                // tinted onBackground at 12% alpha.
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .size(1.dp, 20.dp)
                    .background(MaterialTheme.colors.onBackground.copy(alpha = 0.12f))
                )
                TypographyText.body1Text(
                    formatStringResource(R.string.hex_milestone_bottom_sheet_header_title),
                    color = MaterialTheme.colors.onBackground
                )
                // This weighted spacer takes all the leftover width, which pushes ItemsPanel to
                // the end of the row.
                Spacer(Modifier.weight(1f))
                ItemsPanel.Panel(onlyTag = true)
            }

            if (expanded) {
                expandedContent()
            }
        }
    }


    /**
     * Shows the unit icon at the given width, followed by the count. The count is turned into a
     * string before it goes through formatAnnotatedText, so 250 is passed in as "250".
     */
    @Composable
    internal fun UnitsLabel(
        units: Int,
        width: Dp,
        textStyle: TextStyle,
        color: Color = Color.Unspecified
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.hex_icon_brinetia_unit),
                contentDescription = stringResource(R.string.hex_brinetia_units),
                modifier = Modifier.width(width),
                contentScale = ContentScale.FillWidth
            )

            Text(
                text = formatString(units.toString()),
                color = color,
                style = textStyle
            )
        }
    }

    /**
     * Height and elevation follow large: 56dp and 6dp when true, 40dp and 4dp otherwise. The
     * viewModel default comes from viewModel(), so every call under the same owner shares one
     * instance.
     */
    @Composable
    internal fun InstallButton(
        large: Boolean,
        installLink: String,
        modifier: Modifier = Modifier,
        viewModel: InstallLinkViewModel = viewModel()
    ) {
        val context = LocalContext.current
        // Starts as true, is kept across recompositions and is handed to the button content
        // builder.
        val containsDrawable = remember { mutableStateOf(true) }

        StyledButton(
            content = pressableButtonRowContent(large, containsDrawable),
            onClick = { viewModel.submitLink(context, installLink) },
            modifier = modifier.height(if (large) 56.dp else 40.dp),
            cornerRadius = 15,
            elevation = if (large) 6.dp else 4.dp,
            loading = viewModel.loading.value,
            contentPadding = PaddingValues(
                horizontal = 4.dp,
                vertical = 0.dp
            )
        )
    }

    /**
     * In the vertical layout, the large install button sits above the dismiss button with a 4dp
     * gap. In the horizontal layout, dismiss is on the left and install on the right, each with
     * weight 0.5, so they split the width left after the 12dp spacer.
     */
    @Composable
    internal fun InstallActions(
        vertical: Boolean,
        compact: Boolean,
        installLink: String,
        dismiss: () -> Unit
    ) {
        // The vertical layout pads 24dp on the sides and 12dp at the bottom, with a top of 4dp
        // when compact and 24dp otherwise. The horizontal layout pads 12dp on every side.
        val rowColModifier = Modifier.fillMaxWidth().then(
            if (vertical)
                Modifier.padding(
                    start = 24.dp,
                    top = if (compact)
                        4.dp
                    else 24.dp,
                    end = 24.dp,
                    bottom = 12.dp
                )
            else
                Modifier.padding(12.dp)
        )

        if (vertical) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = rowColModifier
            ) {
                InstallButton(large = true, installLink = installLink)
                Spacer(Modifier.height(4.dp))
                NegativeButton(dismiss)
            }
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = rowColModifier
            ) {
                // Only the horizontal layout passes weighted modifiers; in the vertical column
                // both buttons keep their default width.
                NegativeButton(modifier = Modifier.weight(0.5f), onClick = dismiss)
                Spacer(Modifier.width(12.dp))
                InstallButton(
                    large = false,
                    installLink = installLink, modifier = Modifier.weight(0.5f)
                )
            }
        }
    }

    /**
     * A text-only dismiss button showing the sheet's negative label in subtitle1 style. Its
     * modifier lets callers size it, as the horizontal layout does with weight.
     */
    @Composable
    internal fun NegativeButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
        TextButton(
            text = formatStringResource(R.string.hex_milestone_bottom_sheet_negative),
            modifier = modifier,
            style = MaterialTheme.typography.subtitle1,
            onClick = onClick
        )
    }
}
