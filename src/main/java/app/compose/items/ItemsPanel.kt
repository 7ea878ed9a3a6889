/*
 * Calls AgeBadgeUi and passes onlyTag through unchanged as its shortText flag.
 */
package app.compose.items

import androidx.compose.runtime.Composable

/** The panel at the end of a sheet's header: the age badge, as the short tag where [onlyTag]. */
object ItemsPanel {
    @Composable
    fun Panel(onlyTag: Boolean) = AgeBadgeUi(shortText = onlyTag)
}
