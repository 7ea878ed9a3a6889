/*
 * Measures how long a watched package or activity stays on top and sends that time to a server.
 * startTracking must run first, because it creates the lateinit playSession. Its loop polls once a
 * second and calls requestAddTime while a match lasts and when the match ends. requestAddTime
 * swaps in a fresh session, then either buffers the time in the shared AppStoreHolder.store while
 * offline or sends it together with that store.
 */
package app.addtime

import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.error.ErrorMapper
import app.analytics.AnalyticsTracker
import app.analytics.ErrorEvent
import app.analytics.Event
import app.holders.AppStoreHolder
import app.playtime.PlaySession
import app.playtime.PlayTimeTracker
import app.time.units.TimeUnits
import com.brinetia.hex.model.models.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.NetworkUtils
import org.json.JSONObject
import api.result.AddTimeError
import api.result.AddTimeResult
import api.result.AddTimeSuccess

class AddTimeViewModel : ViewModel() {
    private var trackingJob: Job? = null
    private var isSessionActive = false
    private lateinit var playSession: PlaySession
    val addTimeResult = MutableLiveData<AddTimeResult?>(null)
    /**
     * Reset when a session opens, and requestAddTime measures the gap limit from here.
     */
    private var sessionStart = SystemClock.elapsedRealtime()
    /**
     * requestAddTime stops sending once more than gapLimit has passed since sessionStart, and logs
     * a pause only within pauseGrace beyond that.
     */
    private val pauseGrace = TimeUnits.secondsToMillis(3)
    private val gapLimit = TimeUnits.secondsToMillis(60)

    /**
     * Returns the user only after a successful send, and null otherwise. An unfinished session is
     * closed at the current time, then copied, so the loop keeps writing into a new session.
     */
    suspend fun requestAddTime(context: Context): User? {
        if (playSession.endTime == 0L)
            playSession.endTime = SystemClock.elapsedRealtime()

        val session = PlaySession(playSession)
        playSession = PlaySession(context.packageName)

        var user: User? = null

        // For example, at 61 s after sessionStart, 61 - 3 <= 60, so a pause is logged. At 70 s
        // nothing is logged. Either way the copied session is dropped.
        if (SystemClock.elapsedRealtime() - sessionStart > gapLimit) {
            if (SystemClock.elapsedRealtime() - sessionStart - pauseGrace <= gapLimit)
                AnalyticsTracker(context).trackEvent(Event("ADD_TIME_PAUSED"))

            return user
        }

        // Offline, the session is buffered only if it has an end time and the store is empty or
        // has the same name. A store for another name is left unchanged.
        if (!NetworkUtils.isConnected(ErrorMapper.instance.serviceFactory, context)) {
            if (session.endTime != 0L) {
                if (AppStoreHolder.store == null) {
                    val newStore = PlayTimeTracker(session.name)
                    newStore.addSession(session)
                    AppStoreHolder.store = newStore
                } else if (AppStoreHolder.store?.pid == session.name) {
                    AppStoreHolder.store?.addSession(session)
                }
            }

            // Saved time from an earlier day is discarded before it is reported
            AnalyticsTracker(context).trackEvent(Event("ADD_TIME_SAVED", JSONObject().put("timeSaved",
                AppStoreHolder.store?.let {
                    if (!it.isSameDay()) it.totalTime = 0L
                    it.totalTime
                } ?: 0L)))

            return user
        }

        // The store is taken and cleared before sending, so its time is not included again by a
        // later call; a failed send puts it back.
        val oldStore = AppStoreHolder.store
        AppStoreHolder.store = null
        // Unlike the offline branch, this adds the session to an existing store whatever that
        // store's name is.
        val timeData = oldStore?.addSession(session) ?: PlayTimeTracker(session.name).apply { addSession(session) }

        ErrorMapper.instance.addTime(context, timeData).let {
            when (it) {
                is AddTimeSuccess -> {
                    AnalyticsTracker(context).identify(it.response.user, null)
                    user = it.response.user
                }

                is AddTimeError -> {
                    AppStoreHolder.store = oldStore
                    AnalyticsTracker(context).trackEvent(ErrorEvent("ADD_TIME_FAIL", it))
                }
            }
        }

        return user
    }

    fun stopTracking(context: Context) {
        AnalyticsTracker(context).trackEvent(Event("TIME_TRACKING_STOP"))
        trackingJob?.cancel()
    }

    fun startTracking(context: Context) {
        playSession = PlaySession(context.packageName)

        trackingJob?.cancel()
        // The loop runs in viewModelScope, so it ends when the model is cleared. Each
        // requestAddTime call suspends the loop until the send finishes.
        trackingJob = viewModelScope.launch {
            var durationCounter = 0L

            while (true) {
                delay(TimeUnits.secondsToMillis(1))
                durationCounter++

                val activity = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    .appTasks?.get(0)?.taskInfo?.topActivity

                @Suppress("DEPRECATION")
                val isGooglePlay =
                    activity?.packageName == "com.android.vending" || activity?.packageName == "com.google.android.finsky"

                val result = activity?.className == "com.brinetia.brinetia.view.activity.play.PlayLoadingAct"

                // Opening a match resets the counter, so the first send comes after five more
                // matching seconds.
                if ((isGooglePlay || result) && !isSessionActive) {
                    isSessionActive = true
                    playSession.startTime = SystemClock.elapsedRealtime()
                    sessionStart = SystemClock.elapsedRealtime()
                    durationCounter = 0L
                } else if ((isGooglePlay || result) && durationCounter % 5L == 0L) {
                    val nowTime = SystemClock.elapsedRealtime()
                    playSession.endTime = nowTime - playSession.startTime

                    AppStoreHolder.store?.setSessionEnd(nowTime)

                    requestAddTime(context)

                    durationCounter = 0L
                } else if (!(isGooglePlay || result) && isSessionActive) {
                    // For example, 20 s after sessionStart the adjusted limit is 40 s, so endTime
                    // becomes now minus 40 s minus startTime. Past 60 s it becomes now minus 63 s
                    // minus startTime.
                    val adjustedGapLimit = gapLimit - (SystemClock.elapsedRealtime() - sessionStart)

                    playSession.endTime = if (adjustedGapLimit > 0L) SystemClock.elapsedRealtime() - adjustedGapLimit - playSession.startTime
                    else SystemClock.elapsedRealtime() - gapLimit - pauseGrace - playSession.startTime

                    requestAddTime(context)
                    AppStoreHolder.restore()

                    isSessionActive = false
                }
            }
        }
    }
}
