/*
 * Picks the minimal or the full sheet content from a feature flag that is checked on every
 * composition, and gives each one a wrapped dismiss callback.
 */
package app.hex.sheet

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.features.FeatureRepository

class LaunchBottomSheetMinimalContent(
    val context: Context,
    val onDismiss: () -> Unit
) {

    // Shows the minimal sheet when the "minimal_onboarding" feature is enabled.
    @Composable
    operator fun invoke(content: () -> Unit) {
        if (FeatureRepository.getFeature(
                context, "minimal_onboarding"
            ).enabled
        ) {
            // Keying remember on onDismiss keeps one wrapper until the callback itself changes.
            MinimalSheetContent(onDismiss = remember(onDismiss) { OnboardingCallbackLambda(onDismiss) })
        } else {
            SheetContent(onDismiss = remember(onDismiss) { CallbackLambda(onDismiss) })
        }
    }
}
