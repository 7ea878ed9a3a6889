/*
 * Declares one suspending loader whose untyped result each caller must cast for itself.
 */
package source

import android.content.Context

/** Loads a value for a context. */
interface DataSource {
    suspend fun load(context: Context): Any?
}
