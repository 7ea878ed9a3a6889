/*
 * Builds the Compose UI for a modal bottom sheet that offers an earn action, in a full and a
 * minimal variant. LaunchBottomSheet binds a ModalBottomSheetState to BottomSheetLayout and reruns
 * a visibility effect each time the sheet's visibility changes. The full layout stacks a title
 * with a logo, a card image, a bordered instruction row, a button and a divider. The minimal
 * layout drops the card image and uses a one-line title. In both layouts the button calls the
 * caller's onDismiss through a small internal helper.
 */
package app.sheet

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.bottomsheet.BottomSheetLayout
import app.install.ui.StyledButton as ActionButton
import compose.titleLogoRes
import com.brinetia.hex.Hex
import com.brinetia.hex.R
import ui.themed.ThemedLabel
import ui.themed.ThemedText
import hex.button.backgroundColor
import hex.button.borderColor
import androidx.compose.material.Divider
import ui.common.HorizontalSpacer
import ui.text.getAnnotatedString

@Composable
fun LaunchBottomSheet(state: ModalBottomSheetState, onAccept: () -> Unit) {
    val context = LocalContext.current
    // The effect is keyed on state.isVisible, so it is cancelled and restarted whenever the sheet
    // shows or hides. The effect object is built from state and context, then invoked with the
    // LaunchedEffect coroutine scope.
    LaunchedEffect(state.isVisible) { SheetVisibilityEffect(state, context)(this) }
    BottomSheetLayout(
        state = state,
        onAccept = onAccept,
        content = { BottomSheetContent(context, onAccept)(this, it) },
    )
}

@Composable
fun LaunchBottomSheetMinimalLayout(onDismiss: () -> Unit) {
    Column(
        Modifier
            .background(MaterialTheme.colors.background)
            .padding(start = 24.dp, end = 24.dp, bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        LaunchBottomSheetMinimalTitle()
        LaunchBottomSheetInstructions()
        ActionButton(
            modifier = Modifier
                .padding(top = 24.dp)
                .height(52.dp),
            onClick = remember(onDismiss) { { invokeMinimalEarnAction(onDismiss) } },
            text = getAnnotatedString(R.string.hex_earn_button_minimal)
        )
        // align(Start) overrides the column's centred alignment for this child only, so the
        // divider starts at the left edge with 8 dp of extra inset.
        Divider(
            Modifier
                .align(Alignment.Start)
                .padding(start = 8.dp, top = 8.dp)
        )
    }
}

@Composable
fun LaunchBottomSheetTitle() {
    val context = LocalContext.current
    // Same label lookup as the instructions text.
    ThemedText(
        text = getAnnotatedString(
            id = R.string.hex_powered,
            arrayOf(Hex.getHostAppName(context))
        ),
        modifier = Modifier.padding(top = 12.dp)
    )

    // The "by" text and the logo share one vertically centred row, so the logo sits beside that
    // text rather than below it like the powered line.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ThemedText(
            text = getAnnotatedString(id = R.string.hex_by)
        )

        // Because padding follows width in the chain, the 5 dp start padding comes out of the
        // fixed 120 dp. That leaves 115 dp for the logo, whose height then follows its aspect
        // ratio under FillWidth.
        Image(
            painter = painterResource(titleLogoRes()),
            contentDescription = stringResource(R.string.hex_brinetia),
            modifier = Modifier
                .width(120.dp)
                .padding(start = 5.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}


@Composable
fun LaunchBottomSheetLayout(onDismiss: () -> Unit) {
    Column(
        Modifier
            .background(MaterialTheme.colors.background)
            .padding(start = 24.dp, end = 24.dp, bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // This adds 16 dp of space above the title. The minimal layout gets its top space from its
        // title row's own vertical padding instead.
        HorizontalSpacer(modifier = Modifier.padding(top = 16.dp))
        LaunchBottomSheetTitle()
        // widthIn(max = 260) applied before fillMaxWidth caps the image. In a column whose content
        // width is 312 dp, the image is 260 dp wide. A null contentDescription marks it as
        // decorative.
        Image(
            modifier = Modifier
                .widthIn(max = 260.dp)
                .fillMaxWidth(),
            painter = painterResource(id = R.drawable.hex_asset_bottomsheet_cards),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
        LaunchBottomSheetInstructions()
        ActionButton(
            modifier = Modifier
                .padding(top = 24.dp)
                .height(52.dp),
            onClick = remember(onDismiss) { { invokeEarnAction(onDismiss) } },
            text = getAnnotatedString(R.string.hex_earn_button)
        )
        Divider(
            Modifier
                .align(Alignment.Start)
                .padding(start = 8.dp, top = 8.dp)
        )
    }
}

/**
 * Both helpers only forward to onDismiss. Each button still has its own named entry point.
 */
internal fun invokeEarnAction(onDismiss: () -> Unit) {
    onDismiss.invoke()
}

internal fun invokeMinimalEarnAction(onDismiss: () -> Unit) {
    onDismiss.invoke()
}

@Composable
fun LaunchBottomSheetMinimalTitle() {
    Row(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ThemedLabel(text = getAnnotatedString(id = R.string.hex_powered_by_minimal))

        Image(
            painter = painterResource(titleLogoRes()),
            contentDescription = stringResource(R.string.hex_brinetia),
            modifier = Modifier
                .width(120.dp)
                .padding(horizontal = 5.dp),
            contentScale = ContentScale.FillWidth
        )

        // Weight 1f takes all leftover row width, which pushes the trailing HorizontalSpacer to
        // the row's end after the label and logo.
        Spacer(modifier = Modifier.weight(1f))
        HorizontalSpacer()
    }
}

@Composable
fun LaunchBottomSheetInstructions() {
    val context = LocalContext.current
    // One shape is shared by the background and the border, so the fill and the 1 dp outline
    // follow the same 16 dp corners. The row padding is applied after both, so it sits inside the
    // outline.
    val localShape = RoundedCornerShape(16.dp)
    val localModifier = Modifier
        .background(backgroundColor(MaterialTheme.colors), localShape)
        .border(1.dp, borderColor(MaterialTheme.colors), localShape)

    Row(
        modifier = localModifier.padding(start = 24.dp, end = 24.dp, top = 20.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // FillHeight scales the drawable to fill the 65 dp height with its aspect ratio kept,
        // inside the fixed 56 dp wide box.
        Image(
            modifier = Modifier.size(56.dp, 65.dp),
            painter = painterResource(R.drawable.hex_asset_bottomsheet_instructions),
            contentDescription = null,
            contentScale = ContentScale.FillHeight
        )
        // The text keeps h4's size but resets its weight to Normal, whatever weight the theme
        // gives h4.
        Text(
            modifier = Modifier.padding(start = 16.dp),
            // The host app's label is inserted into the instruction text
            text = getAnnotatedString(
                id = R.string.hex_earn_instruction,
                arrayOf(Hex.getHostAppName(context))
            ),
            style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Normal)
        )
    }
}
