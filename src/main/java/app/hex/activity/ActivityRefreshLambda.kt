/*
 * Suspending callable that creates an AnalyticsTracker for the activity and calls identify on it.
 */
package app.hex.activity

import app.analytics.AnalyticsTracker
import com.brinetia.hex.view.activity.HexActivity

class ActivityRefreshLambda(private val activity: HexActivity) {
    suspend operator fun invoke() {
        AnalyticsTracker(activity).identify()
    }
}
