/*
 * Answers from the stored terms flag alone; JvmStatic lets Java call it as a static method.
 */
package manager

import android.content.Context
import network.NetworkUtils

object UnityManager {
    /** The onboarding (the terms sheet) is skipped once the terms were accepted. */
    @JvmStatic
    fun isOnboardingSkipped(context: Context): Boolean = NetworkUtils.isTermsAccepted(context)
}
