/*
 * Reads the tutorial flag from the app's preference data store as a flow that defaults to true,
 * and writes any boolean preference through PreferenceStore.
 */
package storage

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore.PreferenceStore
import datastore.PreferenceStore.dataStore
import datastore.PreferenceValueFlow
import kotlinx.coroutines.flow.Flow

/** Whether the sticker tutorial is still to be shown: true until it has been hidden once. */
object TutorialPreferences {
    /**
     * The key is the same tutorial_visibility name that resetAppState sets back to true between
     * tests.
     */
    @Suppress("UNCHECKED_CAST")
    fun visibilityFlow(context: Context): Flow<Boolean> =
        PreferenceValueFlow(context.dataStore.data, context, booleanPreferencesKey("tutorial_visibility"), true) as Flow<Boolean>

    suspend fun putBoolean(context: Context, key: String, value: Boolean) = PreferenceStore.saveBoolean(context, key, value)
}
