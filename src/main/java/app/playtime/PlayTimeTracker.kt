/*
 * Adds up the elapsed time of ended play sessions for one pid. When the day of year has changed
 * since the previous check, the total restarts from the new session.
 */
package app.playtime

import java.util.Calendar
import java.util.Date

class PlayTimeTracker(val pid: String) {
    private val calendar: Calendar = Calendar.getInstance().apply { time = Date() }
    var totalTime: Long = 0

    fun add(playSession: PlaySession): PlayTimeTracker {
        if (!playSession.isEnded()) return this

        if (isSameDay()) {
            totalTime += playSession.getElapsedTime()
        } else {
            totalTime = playSession.getElapsedTime()
        }

        return this
    }

    /**
     * Compares the stored day with today's, then moves calendar to now, so the next call compares
     * against this call's day.
     */
    private fun isSameDay(): Boolean {
        val currentDay = calendar[Calendar.DAY_OF_YEAR]

        calendar.time = Date()
        val newDay = calendar[Calendar.DAY_OF_YEAR]

        return currentDay == newDay
    }
}
