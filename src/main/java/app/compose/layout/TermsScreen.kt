/*
 * Shows a terms sheet once, records in preferences that it was shown and accepted, and after
 * acceptance shows the user card alongside a milestone sheet. TermsState is remembered once and
 * holds the values that the effects and callbacks share. One effect opens the terms sheet on first
 * composition unless the stored flag is already set. Another runs for each new user, updating
 * progress and points and opening the milestone sheet when the milestone changes. Accepting hides
 * the sheet, saves the flag, then calls onTermsComplete.
 */
package app.compose.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.analytics.AnalyticsTracker
import app.analytics.Event
import app.compose.content.UserCard
import app.compose.items.ModalSheets
import app.hex.sheet.ModalSheetHost
import app.milestone.MilestoneBottomSheet2
import com.brinetia.hex.model.models.User
import datastore.PreferenceStore
import kotlinx.coroutines.launch

internal object TermsScreen {

    @Composable
    fun Render(user: User, onTermsComplete: () -> Unit) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()

        val sheetState = ModalSheets.rememberModalSheetState()
        val milestoneSheetState = ModalSheets.rememberModalSheetState()

        // Remember has no keys, so the state is built once, and later users reach it only through
        // the LaunchedEffect keyed on user.
        val termsState = remember {
            TermsState(context, user) {
                coroutineScope.launch {
                    milestoneSheetState.show()
                }
            }
        }

        LaunchedEffect(Unit) {
            if (termsState.showedTerms.value) return@LaunchedEffect

            sheetState.show()
            termsState.showedTerms.value = true
            PreferenceStore.saveBoolean(
                termsState.context,
                "showed_terms",
                termsState.showedTerms.value
            )
        }

        LaunchedEffect(user) {
            val newPoints = user.units

            // Progress gained since the last update, capped at the user's maximum.
            val diffSinceLastUpdate =
                newPoints.coerceAtMost(user.maxUnits) - termsState.points.value
            // Example: points 40, units 70 and maxUnits 60 give 20, so progress becomes 20; points
            // then stores the uncapped 70, so a later 70 gives -10 and progress stays 20.
            if (diffSinceLastUpdate > 0) {
                termsState.progress.value = diffSinceLastUpdate
            }
            // lastPoints starts at the initial user's milestone, so the first run opens no
            // milestone sheet.
            if (user.milestone != termsState.lastPoints.value) {
                termsState.lastPoints.value = user.milestone
                termsState.showMilestone()
            }
            // Updated last because the difference above needs the previous points.
            termsState.user.value = user
            termsState.points.value = newPoints
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            ModalSheetHost(sheetState = sheetState) {
                AnalyticsTracker(context).trackEvent(Event(eventName = "LAUNCH_BOTTOM_SHEET_ACCEPT"))
                coroutineScope.launch {
                    sheetState.hide()
                    termsState.acceptedTerms.value = true
                    PreferenceStore.saveBoolean(
                        termsState.context,
                        "accepted_terms",
                        termsState.acceptedTerms.value
                    )
                    onTermsComplete()
                }
            }

            // Acceptance may come from the stored preference or from the sheet callback above.
            if (termsState.acceptedTerms.value) {
                UserCard(
                    user = termsState.user.value,
                    progress = termsState.progress.value
                ) {
                    AnalyticsTracker(context).trackEvent(Event(eventName = "PROGRESS_METER_CLICK"))
                    coroutineScope.launch { milestoneSheetState.show() }
                }
            }

            MilestoneBottomSheet2.ModalSheet(milestoneSheetState, termsState.user.value)
        }
    }
}
