/*
 * Picks which milestone sheet to compose from the is_minimal flag of the milestone_bottomsheet
 * feature.
 */
package app.milestone

import android.content.Context
import androidx.compose.runtime.Composable
import app.features.FeatureRepository
import com.brinetia.hex.model.models.User

@Composable
fun ModalSheetChooser(context: Context, user: User, onDismiss: () -> Unit) {
    // The flag is read on every recomposition: true shows MilestoneBottomSheet.showMilestoneSheet,
    // false falls back to UserSection with the same user and dismiss callback.
    if (FeatureRepository.getFeature(context, "milestone_bottomsheet")
            .getBooleanParam("is_minimal")
    ) {
        MilestoneBottomSheet.showMilestoneSheet(user, onDismiss)
    } else {
        UserSection(user, onDismiss)
    }
}
