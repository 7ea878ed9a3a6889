/*
 * Builds a new analytics event on every call, and EventLogger sends them. Most carry only a name.
 * loggedOutPlayTime adds the saved time as a JSON property, and apiError wraps an AddTimeError in
 * an ErrorEvent.
 */
package events

import api.result.AddTimeError
import app.analytics.ErrorEvent
import app.analytics.Event
import login.LoginFailure
import org.json.JSONObject

/** The hex's analytics events. */
object Events {
    fun hexShown() = Event("HEX_SHOWN")

    fun hexHidden() = Event("HEX_HIDDEN")

    fun noLastUser() = Event("HEX_NO_LAST_USER")

    fun hexFromLastUser() = Event("HEX_FROM_LAST_USER")

    fun hexUserFetched() = Event("HEX_USER_FETCHED")

    fun hexDisabled() = Event("HEX_DISABLED")

    fun loginFailed(failure: LoginFailure) = Event("HEX_LOGIN_FAILED")

    fun sessionExpired() = Event("ADD_TIME_PAUSED")

    /**
     * timeSaved is stored as a JSON number under the key "timeSaved".
     */
    fun loggedOutPlayTime(timeSaved: Long) = Event("ADD_TIME_SAVED", JSONObject().put("timeSaved", timeSaved))

    fun apiError(error: AddTimeError) = ErrorEvent("ADD_TIME_FAIL", error)

    fun pollStarted() = Event("TIME_TRACKING_START")

    fun pollStopped() = Event("TIME_TRACKING_STOP")

    fun resumedAfterTimeout() = Event("TIME_TRACKING_RESUMED")

    fun bottomSheetShown() = Event("LAUNCH_BOTTOM_SHEET_SHOW")

    fun tutorialShown() = Event("SHOW_TUTORIAL")

    fun tutorialHidden() = Event("HIDE_TUTORIAL")
}
