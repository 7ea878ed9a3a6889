/*
 * Holds the Compose state that TermsScreen reads and writes: user, points, progress and milestone
 * seeded from the initial user, plus two flags loaded from preferences when it is built.
 */
package app.compose.layout

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.brinetia.hex.model.models.User
import datastore.PreferenceStore

internal class TermsState(
    val context: Context,
    initialUser: User,
    val showMilestone: () -> Unit,
) {
    val user = mutableStateOf(initialUser)
    val points = mutableStateOf(initialUser.units)
    val progress = mutableStateOf(0)
    val lastPoints = mutableStateOf(initialUser.milestone)
    val showedTerms = mutableStateOf(PreferenceStore.loadBoolean(context, "showed_terms"))
    val acceptedTerms = mutableStateOf(PreferenceStore.loadBoolean(context, "accepted_terms"))
}
