/*
 * Builds a modal bottom sheet that shows an earn offer and reports the user's acceptance through
 * an onAccept callback. HexBottomSheet wraps the content in ModalSheets, passes each change of the
 * sheet's visibility to Hex, and asks Hex.isMinimalSheet whether to compose MinimalSheetContent or
 * SheetContent. Both layouts share the same background and side and bottom padding, and both end
 * with an InstructionCard and a StyledButton that forwards to onAccept. They differ in the
 * branding footer and in the full layout's extra card image. All texts come from string resources
 * through AnnotatedTextFormatter, and some take the host app name as a format argument.
 */
package app.hex.sheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brinetia.hex.Hex
import com.brinetia.hex.R
import app.compose.items.ItemDivider
import app.compose.items.ModalSheets
import app.compose.theme.cardBackground
import app.compose.theme.cardBorder
import app.compose.theme.getLogoResource
import app.install.ui.InstallScreens
import app.text.h3Text
import app.text.h5Text

@Composable
fun HexBottomSheet(
    state: ModalBottomSheetState,
    onAccept: () -> Unit,
) {
    // The context is read once per composition and serves both the visibility effect and the
    // choice of layout.
    val context = LocalContext.current
    // Reacts every time the sheet is shown or hidden
    LaunchedEffect(state.isVisible) {
        // The effect also runs on first composition, so Hex gets the starting visibility as well
        // as later changes.
        Hex.onSheetVisibilityChanged(context, state.isVisible)
    }
    ModalSheets(state) {
        // This check is made during composition and is not remembered, so it runs again on every
        // recomposition of the sheet content.
        if (Hex.isMinimalSheet(context)) {
            MinimalSheetContent(onAccept)
        } else {
            SheetContent(onAccept)
        }
    }
}

@Composable
fun MinimalSheetContent(onAccept: () -> Unit) {
    // There is no top padding here; in this layout the top gap comes from the footer's 16dp
    // vertical padding.
    Column(
        modifier =
            Modifier
                .background(color = MaterialTheme.colors.background)
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MinimalFooter()
        InstructionCard(R.drawable.hex_asset_bottomsheet_instructions_minimal)

        // Padding comes before height in the chain, so the 24dp gap sits outside the 52dp button
        // height, giving 76dp in total.
        InstallScreens.StyledButton(
            modifier = Modifier.padding(top = 24.dp).height(52.dp),
            text = ui.annotation
                .AnnotatedTextFormatter
                .formatStringResource(R.string.hex_earn_button_minimal),
            onClick = { onAccept() },
        )
    }
}

@Composable
fun SheetContent(onAccept: () -> Unit) {
    Column(
        modifier =
            Modifier
                .background(color = MaterialTheme.colors.background)
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The full layout opens with a divider, while the minimal one places its divider at the
        // end of the footer row.
        ItemDivider(modifier = Modifier.padding(top = 16.dp))
        PoweredByFooter()
        // The width cap comes before fillMaxWidth, so the image fills the column but stops at
        // 260dp. With 312dp available it is 260dp wide, and with 240dp it is 240dp. FillWidth
        // keeps the aspect ratio, so the height follows the width.
        Image(
            painter = painterResource(R.drawable.hex_asset_bottomsheet_cards),
            contentDescription = null,
            modifier = Modifier.widthIn(max = 260.dp).fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        InstructionCard(R.drawable.hex_asset_bottomsheet_instructions)

        InstallScreens.StyledButton(
            modifier = Modifier.padding(top = 24.dp).height(52.dp),
            text = ui.annotation
                .AnnotatedTextFormatter
                .formatStringResource(R.string.hex_earn_button),
            onClick = { onAccept() },
        )
    }
}

@Composable
fun PoweredByFooter() {
    val context = LocalContext.current
    // The host app name is passed as the format argument of hex_powered.
    h3Text(
        text =
            ui.annotation
                .AnnotatedTextFormatter
                .formatStringResource(
                    R.string.hex_powered,
                    com.brinetia.hex.Hex
                        .getHostAppName(context),
                ),
        modifier = Modifier.padding(top = 12.dp),
    )

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        h3Text(
            ui.annotation
                .AnnotatedTextFormatter
                .formatStringResource(R.string.hex_by),
        )
        // Padding comes after the width, so the 5dp gap falls inside the 120dp width and leaves
        // 115dp for the logo.
        Image(
            painter = painterResource(getLogoResource()),
            contentDescription = stringResource(R.string.hex_brinetia),
            modifier = Modifier.width(120.dp).padding(start = 5.dp),
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
fun MinimalFooter() {
    Row(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        h5Text(
            ui.annotation
                .AnnotatedTextFormatter
                .formatStringResource(R.string.hex_powered_by_minimal),
        )
        // Both sides are padded here, so the logo gets 110dp of its 120dp width.
        Image(
            painter = painterResource(getLogoResource()),
            contentDescription = stringResource(R.string.hex_brinetia),
            modifier = Modifier.width(120.dp).padding(horizontal = 5.dp),
            contentScale = ContentScale.FillWidth,
        )
        // Inside a Row, weight takes all the remaining width, which pushes the divider to the
        // row's end.
        Spacer(Modifier.weight(1f))
        ItemDivider()
    }
}

@Composable
fun InstructionCard(
    @DrawableRes image: Int,
) {
    val context = LocalContext.current
    // The background and the border use the same 16dp rounded shape so their corners line up. The
    // padding comes last, which keeps the content 24dp by 20dp inside the border.
    Row(
        modifier =
            Modifier
                .background(MaterialTheme.colors.cardBackground, RoundedCornerShape(16.dp))
                .border(1.dp,
                    MaterialTheme.colors.cardBorder,
                    RoundedCornerShape(16.dp)
                ).padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // FillHeight scales the drawable to the 65dp height and keeps its aspect ratio.
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.size(56.dp, 65.dp),
            contentScale = ContentScale.FillHeight,
        )

        // The instruction text takes the host app name in the same way as the powered-by line, but
        // it is styled as h4 with its weight reset to normal.
        Text(
            text =
                ui.annotation
                    .AnnotatedTextFormatter
                    .formatStringResource(
                        R.string.hex_earn_instruction,
                        Hex.getHostAppName(context),
                    ),
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Normal),
        )
    }
}
