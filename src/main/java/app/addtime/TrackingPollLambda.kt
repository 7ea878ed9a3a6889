/*
 * Copies the stored accepted_terms flag into the view model. Only if it is true does it log a
 * start event and then request added time forever, waiting pauseGrace before the first request and
 * between requests.
 */
package app.addtime

import android.content.Context
import androidx.datastore.preferences.core.PreferencesKeys
import app.analytics.AnalyticsTracker
import app.analytics.Event
import datastore.PreferenceStore
import kotlinx.coroutines.delay

internal class TrackingPollLambda(
    private val viewModel: AddTimeViewModel,
    private val context: Context,
) {
    suspend operator fun invoke(): Any? {
        viewModel.isSessionActive = PreferenceStore.loadPreference(
            context = context,
            key = PreferencesKeys.booleanKey("accepted_terms"),
            defaultValue = false,
        )

        if (viewModel.isSessionActive == true) {
            val mAnalyticsTracker = AnalyticsTracker(context)
            mAnalyticsTracker.trackEvent(
                Event("TIME_TRACKING_START")
            )

            delay(viewModel.pauseGrace)

            // Keep requesting added time, waiting between requests.
            while (true) {
                viewModel.addTimeResult.value = viewModel.requestAddTime(context)
                delay(viewModel.pauseGrace)
            }
        }
        // The polling loop above never exits, so Unit is returned only when the flag is not true.
        return Unit
    }
}
