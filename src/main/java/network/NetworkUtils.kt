/*
 * Groups the hex's server and settings checks: fetching the current user through a play-time
 * upload, the disabled check, connectivity, and the stored terms flag. The TERMS_ACCEPTED key ties
 * saveTermsAccepted to isTermsAccepted, which the onboarding check reads.
 */
package network

import android.content.Context
import api.error.ErrorMapper
import api.result.AddTimeSuccess
import app.playtime.DailyPlayTime
import com.brinetia.hex.model.models.AddTimeResponse
import com.brinetia.hex.model.models.User
import datastore.PreferenceStore
import net.isConnected
import repository.UserRepository
import user.identity.DeviceIdentity

class NetworkUtils {
    /** The session's user as the server has it now (an upload of no time), or null without a session. */
    suspend fun fetchHexUser(context: Context): User? =
        when (val result = UserRepository.uploadPlayTime(context, DailyPlayTime(context.packageName))) {
            is AddTimeSuccess -> (result.response as AddTimeResponse).user
            else -> null
        }

    /** The hex stays off where the Brinetia app itself is installed. */
    suspend fun isHexDisabled(context: Context): Boolean = DeviceIdentity().hasBrinetiaApp(context)

    companion object {
        private const val TERMS_ACCEPTED = "accepted_terms"

        // The service factory held by ErrorMapper answers the connectivity question.
        fun isConnected(context: Context): Boolean = ErrorMapper.instance.serviceFactory.isConnected(context)

        /** Whether the terms were accepted, so the overlay shows without asking again. */
        fun isTermsAccepted(context: Context): Boolean = PreferenceStore.loadBoolean(context, TERMS_ACCEPTED)

        // Writes true under the same key, so every later isTermsAccepted call returns true.
        suspend fun saveTermsAccepted(context: Context) = PreferenceStore.saveBoolean(context, TERMS_ACCEPTED, true)
    }
}
