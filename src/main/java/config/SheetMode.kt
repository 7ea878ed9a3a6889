/*
 * Reads one named server feature flag and returns its enabled field.
 */
package config

import android.content.Context
import app.features.FeatureRepository

object SheetMode {
    /** The launch sheet is the minimal one where the server enables "minimal_onboarding". */
    fun isMinimal(context: Context): Boolean = FeatureRepository.getFeature(context, "minimal_onboarding").enabled
}
