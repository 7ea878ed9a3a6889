/*
 * Draws an empty 8 dp square, with the caller's modifier applied before the size.
 */
package ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A small fixed gap between the parts of a sheet. */
@Composable
fun HorizontalSpacer(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so a size set there takes precedence over
    // the 8 dp.
    Spacer(modifier.size(8.dp))
}
