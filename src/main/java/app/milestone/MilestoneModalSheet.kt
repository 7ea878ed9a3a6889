/*
 * Builds the milestone bottom sheet. ModalSheet hosts it in the shared modal layout and reruns an
 * analytics effect when visibility changes. It also hands the chooser a dismiss action that hides
 * the sheet. UserSection stacks the header, the progress banner, the numbered steps and the
 * install actions; only the first milestone gets the expanded header and the step list.
 * ProgressBanner lays ProgressBar over a cropped image. ProgressBar keeps one height state that
 * MilestoneProgress writes after layout and AppIcon reads, so the icon tracks the text column.
 */
package app.milestone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.getSecondaryColor
import app.compose.items.ModalSheetLayout
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import com.skydoves.landscapist.ImageOptions
import kotlinx.coroutines.launch
import app.compose.theme.LogoResolver
import app.text.TypographyText
import app.ui.text.StepBadge
import app.color.AppColors
import ui.annotation.AnnotatedTextFormatter
import units.MilestoneStringKeys
import com.brinetia.hex.Hex
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User
import com.skydoves.landscapist.coil.CoilImage
import compose.modifiers.lightThemeBorder
import java.text.NumberFormat
import lottie.LottieAnimationBox
import rewards.MilestoneTextUtils

/**
 * OptIn is needed because ModalBottomSheetState is an experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalSheet(
    state: ModalBottomSheetState,
    user: User
) {
    val context = LocalContext.current
    // This runs again each time the sheet's visibility changes, so the analytics effect fires on
    // both showing and hiding.
    LaunchedEffect(state.isVisible) {
        // The returned effect is invoked with the LaunchedEffect's scope. Anything it starts in
        // that scope is cancelled when visibility changes again or the sheet leaves composition.
        ShowSheetAnalyticsEffect(state, context, user)(this)
    }
    // A remembered scope is needed because hide suspends and the dismiss lambda runs outside
    // composition. The scope lasts as long as ModalSheet stays composed.
    val scope = rememberCoroutineScope()
    ModalSheetLayout(state) {
        // The chooser picks the minimal or the full content; dismissing hides the sheet.
        ModalSheetChooser(context, user) { scope.launch { state.hide() } }
    }
}

@Composable
fun Header() {
    Column(
        modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TypographyText.H3Text(
            AnnotatedTextFormatter.formatStringResource(
                resId = R.string.hex_milestone_bottom_sheet_header_expanded_title
            ),
            textAlign = TextAlign.Center
        )
        // The subtitle and logo share one line, centred vertically so the logo sits level with the
        // text.
        Row(verticalAlignment = Alignment.CenterVertically) {
            TypographyText.H3Text(
                AnnotatedTextFormatter.formatStringResource(
                    resId = R.string.hex_milestone_bottom_sheet_header_expanded_title_sub
                )
            )
            // The width is fixed at 120dp and the height follows from the logo's aspect ratio,
            // because FillWidth is used.
            Image(
                modifier = Modifier
                    .width(120.dp)
                    .padding(start = 5.dp),
                painter = painterResource(id = LogoResolver.getLogoResource(currentComposer)),
                contentDescription = stringResource(R.string.hex_brinetia),
                contentScale = ContentScale.FillWidth
            )
        }
    }

}

@Composable
fun UserSection(user: User, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Read once, so the expanded header, the step list and the action layout all agree on which
    // milestone this is.
    val isMilestone1 = user.isMilestone1()
    Column(
        Modifier.background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For the first milestone the header is shown expanded, and the numbered steps and
        // first-time install actions follow.
        MilestoneSheet.ExpandedHeader(isMilestone1) { Header() }
        // The banner appears for every milestone, fed with the user's current and maximum units.
        ProgressBanner(user.units, user.maxUnits)

        if (isMilestone1) {
            StepsList()
        }
        // compact is always false here, and vertical is true only for the first milestone.
        // onDismiss is handed on unchanged.
        MilestoneSheet.InstallActions(
            vertical = isMilestone1,
            compact = false,
            installLink = user.installLink,
            dismiss = onDismiss
        )
    }
}

@Composable
fun ProgressBanner(unit: Int, maxUnit: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize does not add to the Box's measured size, so the Box takes its size from
        // ProgressBar alone. Crop then scales the banner to cover that area and cuts off what
        // overflows.
        Image(
            painter = painterResource(id = R.drawable.hex_asset_bottomsheet_milestone_banner),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        ProgressBar(unit, maxUnit)
    }
}

@Composable
fun ProgressBar(unit: Int, maxUnit: Int) {

    val cornerShape = RoundedCornerShape(16.dp)
    val density = LocalDensity.current
    // Remembered so the height written after layout survives the recomposition that writing it
    // triggers.
    val mainHeight = remember { mutableStateOf(90.dp) }
    // Padding comes before background and border, so the 16dp above and below lies outside the
    // rounded card.
    Row(
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = 16.dp
            )
            .background(MaterialTheme.colors.background, cornerShape)
            .border(1.dp, MaterialTheme.colors.onBackground, cornerShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // mainHeight.value.value is the dp count as a Float. From the 90dp start the icon is 66dp
        // across. If the column then measures 110dp, the state becomes 118dp and the icon 94dp.
        AppIcon(iconHeight = mainHeight.value.value)
        // The icon follows the measured height of the progress column
        MilestoneProgress(Modifier.onGloballyPositioned { coordinates ->
            val rect = coordinates.boundsInParent()
            // The measured bottom of the progress column plus 8dp becomes the icon row height, so
            // the icon grows with the text. The first frame uses the 90dp default until the column
            // has been measured.
            with(density) {
                // Writing this state makes the row compose again. The loop settles because the
                // column's size does not depend on the icon height.
                mainHeight.value = rect.bottom.toDp() + 8.dp
            }
        }, unit, maxUnit)
    }
}

/**
 * iconHeight is the full row height in dp. Subtracting 24 removes the 12dp top and bottom padding,
 * so icon plus padding fill exactly that height.
 */
@Composable
fun AppIcon(iconHeight: Float) {
    val context = LocalContext.current
    // The image is the running app's own icon from the package manager. Padding comes before size,
    // so the clip and border fit the icon itself.
    CoilImage(
        imageModel = { context.packageManager.getApplicationIcon(context.applicationInfo) },
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
            .size((iconHeight - 24).dp)
            .clip(CircleShape)
            .lightThemeBorder(shape = CircleShape),
        imageOptions = ImageOptions(contentScale = ContentScale.Crop)
    )
}

@Composable
fun MilestoneProgress(modifier: Modifier, unit: Int, maxUnit: Int) {
    val context = LocalContext.current
    // The fixed 185dp width means the icon's size never changes how the text wraps, so this
    // column's height depends only on its content.
    Column(
        modifier = modifier
            .width(185.dp)
            .padding(start = 0.dp, top = 12.dp, end = 20.dp, bottom = 4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // maxLines 1 keeps a long host app name on one line, so the title cannot add height.
        TypographyText.Subtitle2Text(
            AnnotatedTextFormatter.formatStringResource(
                resId = R.string.hex_milestone_bottom_sheet_banner_title,
                arrayOf(Hex.getHostAppName(context))
            ),
            color = MaterialTheme.colors.onBackground,
            maxLines = 1
        )
        // The ratio is a float division: 45 of 300 units gives 0.15. A maxUnit of 0 gives
        // Infinity, or NaN when unit is also 0, rather than an exception.
        LottieAnimationBox.showLottie(
            progress = unit.toFloat() / maxUnit.toFloat(),
            Modifier
                .padding(vertical = 2.dp)
                .height(8.dp)
                .lightThemeBorder(shape = RoundedCornerShape(10.dp)),
            backgroundColor = AppColors.shadeTwo,
            lockedSurfaceColor = AppColors.shadeEleven
        )
        // The money layout shows the current value next to the formatted maximum. Otherwise only
        // the unit count is shown, in a larger label.
        if (MilestoneTextUtils.isMoneyEnabled(context)) {
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                TypographyText.H4Text(
                    AnnotatedTextFormatter.formatStringResource(
                        MilestoneStringKeys[unit]
                    )
                )
                // The formatter is set up exactly as in formatUnits, so this text equals
                // formatUnits(maxUnit).
                val maxUnitText = with(NumberFormat.getNumberInstance()) {
                    this.maximumFractionDigits = 2
                    this.minimumFractionDigits = 2
                    this.minimumIntegerDigits = 1
                    // maxUnit is treated as hundredths, so 1234 prints as "12.34" and 5 prints as
                    // "0.05" in the default locale. Exactly two decimals are always shown, with at
                    // least one digit before the separator.
                    format((maxUnit.toDouble() / 100))
                }
                // The Row aligns its children to the bottom, and the 6dp bottom padding lifts the
                // smaller H5 text.
                TypographyText.H5Text(
                    AnnotatedTextFormatter.formatStringResource(
                        R.string.hex_milestone_bottom_sheet_banner_max_units, arrayOf(maxUnitText)
                    ),
                    Modifier.padding(start = 2.dp, bottom = 6.dp), color = AppColors.shadeThirteen
                )
            }
        } else {
            MilestoneSheet.UnitsLabel(
                unit,
                width = 36.dp,
                textStyle = MaterialTheme.typography.h2
            )
        }
    }
}

@Composable
fun StepsList() {
    val context = LocalContext.current
    // The Box centres the column across the full width, while the rows inside stay start-aligned.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The padding puts 32dp above the list and 8dp below. spacedBy adds 16dp between the
        // header and each step row.
        Column(
            modifier = Modifier.padding(0.dp, 32.dp, 0.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only the header is indented 32dp; the third positional argument is its colour.
            TypographyText.Body2Text(
                AnnotatedTextFormatter.formatStringResource(
                    resId = R.string.hex_milestone_bottom_sheet_step_header
                ),
                Modifier.padding(start = 32.dp),
                MaterialTheme.colors.getSecondaryColor()
            )
            // Steps are numbered from 1 by adding one to the index. An empty list leaves just the
            // header.
            MilestoneTextUtils.milestoneSteps(context).forEachIndexed { index, step ->
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This goes through StepBadge's invoke operator. The 24dp size becomes the
                    // disc's size, and the 8dp end padding sits outside it.
                    StepBadge(
                        number = index+1,
                        Modifier
                            .padding(end = 8.dp)
                            .size(24.dp)
                    )
                    TypographyText.H5Text(step)
                }
            }
        }
    }
}
