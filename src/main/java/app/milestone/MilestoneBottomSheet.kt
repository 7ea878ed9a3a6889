/*
 * Renders a Compose bottom sheet for a user's milestone and picks one of two layouts from
 * user.isMilestone1(). When it is true, the sheet shows an expanded header with user content, a
 * divider, a step header with a numbered step list, and a looping Lottie animation. Otherwise it
 * shows a compact title with the user's units above the same step list. Both layouts end with
 * install actions that take the user's install link and a dismiss handler. Wherever units are
 * shown, MilestoneTextUtils.isMoneyEnabled chooses between a string resource keyed by the unit
 * count and a units label.
 */
package app.milestone

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brinetia.hex.Hex
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import rewards.MilestoneTextUtils
import units.MilestoneStringKeys
import app.text.TypographyText
import app.color.AppColors
import ui.annotation.AnnotatedTextFormatter
import app.ui.text.StepBadge

/**
 * Holds no fields of its own; each composable works only from its arguments, LocalContext and
 * MaterialTheme, and the only remembered state is the Lottie composition.
 */
object MilestoneBottomSheet {

    // region root

    @Composable
    fun showMilestoneSheet(user: User, onDismiss: () -> Unit) {
        // The context is read once here and handed to the dismiss lambda, because the action
        // callback runs outside composition, where LocalContext cannot be read.
        val context: Context = LocalContext.current
        // The flag is computed once, so the header expansion, the body branch and the action
        // layout all agree within one composition.
        val isMilestone1: Boolean = user.isMilestone1()

        Column(
            modifier = Modifier.background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MilestoneSheet.ExpandedHeader(
                expanded = isMilestone1,
                expandedContent = { UserContentLambda(user)() },
            )

            // Only the milestone-1 layout gets the divider, the centered step header and the
            // animation, which run in that order from top to bottom.
            if (isMilestone1) {
                Divider(modifier = Modifier.fillMaxWidth())
                showStepHeader()
                showLottieAnimation()
            } else {
                // The other layout shows the unit count inline with its title, followed by the
                // shared step list.
                showMinimalCollapsed(user.units)
            }

            // The orientation follows the same flag, with vertical actions for milestone 1 only,
            // while compact is true in both layouts.
            MilestoneSheet.InstallActions(
                vertical = isMilestone1,
                compact = true,
                installLink = user.installLink,
                dismiss = MilestoneClickLambda(onDismiss, context),
            )
        }
    }

    // endregion

    // region expanded

    @Composable
    fun showBanner(units: Int) {
        // The context serves both the money check and the host app name lookup below.
        val context: Context = LocalContext.current

        // A fixed 247 by 116 dp box whose image fills it with Crop, so a mismatched aspect ratio
        // is trimmed rather than letterboxed, and the text column is drawn over it.
        Box(
            modifier = Modifier
                .padding(bottom = 24.dp, top = 8.dp)
                .size(247.dp, 116.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = R.drawable.hex_asset_bottomsheet_milestone_minimal_header),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier.padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both branches use h1 at 48 sp, so switching between money text and the units
                // label keeps the same type size; the label gets a 56 dp width.
                if (MilestoneTextUtils.isMoneyEnabled(context)) {
                    Text(
                        AnnotatedTextFormatter.formatStringResource(MilestoneStringKeys.stringFor(units)),
                        style = MaterialTheme.typography.h1.copy(fontSize = 48.sp),
                        color = AppColors.shadeTen
                    )
                } else {
                    val style = MaterialTheme.typography.h1.copy(fontSize = 48.sp)
                    MilestoneSheet.UnitsLabel(units, 56.dp, style, AppColors.shadeTen)
                }

                // The banner title string gets the host app name as its single format argument.
                TypographyText.body1Text(
                    AnnotatedTextFormatter.formatStringResource(
                        R.string.hex_milestone_bottom_sheet_banner_title,
                        arrayOf(Hex.getHostAppName(context)),
                    ),
                    align = TextAlign.Center,
                    color = AppColors.shadeTen,
                )
            }
        }
    }

    @Composable
    fun showStepHeader() {
        // The Box centers the column as a block, while the column keeps Start alignment, so the
        // step rows stay left-aligned with each other.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                // Only the header overrides the column alignment to sit centered above the rows.
                TypographyText.overlineText(
                    AnnotatedTextFormatter.formatStringResource(R.string.hex_milestone_bottom_sheet_step_header),
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 4.dp),
                )

                showStepList()
            }
        }
    }

    // endregion

    // region minimal

    @Composable
    fun showMinimalCollapsed(units: Int) {
        val context: Context = LocalContext.current

        Column(
            modifier = Modifier.padding(start = 34.dp, end = 34.dp, top = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Bottom alignment lines up the smaller h3 title with the lower edge of the h2 units
            // text, and the title's 2 dp bottom padding raises it slightly.
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                TypographyText.h3Text(
                    AnnotatedTextFormatter.formatStringResource(R.string.hex_milestone_bottom_sheet_minimal_collapsed_title),
                    modifier = Modifier.padding(end = 8.dp, bottom = 2.dp),
                )

                if (MilestoneTextUtils.isMoneyEnabled(context)) {
                    TypographyText.h2Text(
                        AnnotatedTextFormatter.formatStringResource(MilestoneStringKeys.stringFor(units)),
                        color = MaterialTheme.colors.secondaryVariant,
                    )
                } else {
                    // A 40 dp width and h2 style keep this label the same size as the h2 money
                    // text in the other branch.
                    MilestoneSheet.UnitsLabel(
                        units = units,
                        width = 40.dp,
                        textStyle = MaterialTheme.typography.h2,
                    )
                }
            }

            Column(
                modifier = Modifier.padding(start = 5.dp, top = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                TypographyText.body1Text(
                    AnnotatedTextFormatter.formatStringResource(R.string.hex_milestone_bottom_sheet_minimal_step_collapsed_header),
                    color = MaterialTheme.colors.onBackground,
                    modifier = Modifier.padding(bottom = 8.dp),
                )

                showStepList()
            }
        }
    }

    @Composable
    fun showStepList() {
        val context: Context = LocalContext.current
        // Rows are emitted as the lambda runs, and the mapped list is discarded. The index is
        // zero-based, so three steps get badges 1, 2 and 3, and an empty step list renders no
        // rows.
        MilestoneTextUtils.milestoneSteps(context).mapIndexed { index, step ->
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                StepBadge.Badge(
                    number = index + 1,
                    style = MaterialTheme.typography.subtitle2,
                    modifier = Modifier.padding(end = 8.dp).size(16.dp),
                )
                TypographyText.body1Text(step, color = MaterialTheme.colors.onBackground)
            }
        }
    }

    // endregion

    @Composable
    fun showLottieAnimation() {
        // The composition is null until the raw resource has loaded, and LottieAnimation draws
        // nothing until then, so the 128 dp slot shows empty at first and then loops forever,
        // scaled to fill its height.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.hex_lottie_bottomsheet_milestone_minimal))
        LottieAnimation(
            composition = composition,
            modifier = Modifier.height(128.dp),
            iterations = LottieConstants.IterateForever,
            contentScale = ContentScale.FillHeight,
        )
    }
}
