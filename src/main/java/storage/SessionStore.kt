/*
 * Holds logged-out play time in the single slot of AppStoreHolder. saveSession seeds or extends
 * that slot, storedPlayTime reads it without clearing it, and pendingPlayTime empties it as an
 * upload takes it.
 */
package storage

import app.holders.AppStoreHolder
import app.playtime.DailyPlayTime
import app.playtime.PlaySession

/** Play time kept while the user is logged out, until the next upload takes it. */
object SessionStore {
    /** Adds an ended session to the stored time of its package; a session of another package is dropped. */
    fun saveSession(session: PlaySession) {
        val store = AppStoreHolder.store
        if (store == null) {
            // The first session seeds the store, and its package becomes the one that later
            // sessions must match.
            AppStoreHolder.store = DailyPlayTime(session)
        } else if (store.getPid() == session.getName()) {
            store.addSession(session)
        }
    }

    fun storedPlayTime(): DailyPlayTime? = AppStoreHolder.store

    /** Takes the stored time and clears the store, so that it is sent once. */
    fun pendingPlayTime(): DailyPlayTime? = AppStoreHolder.store.also { AppStoreHolder.store = null }
}
