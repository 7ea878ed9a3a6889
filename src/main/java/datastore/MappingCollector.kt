/*
 * Adapts a collector of whole Preferences snapshots into a collector of one typed value: each
 * snapshot is reduced through PreferenceStore.readPreference to the key's value or the default,
 * then emitted downstream.
 */
package datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(
    private val downstream: FlowCollector<T>,
    private val context: Context,
    private val key: Preferences.Key<T>,
    private val defaultValue: T
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preference = PreferenceStore.readPreference(context, value, key, defaultValue)
        return downstream.emit(preference)
    }
}
