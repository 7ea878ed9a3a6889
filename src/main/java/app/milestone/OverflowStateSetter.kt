package app.milestone

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlin.jvm.internal.Lambda

/**
 * Hides the download icon once the collapsed button text overflows its visible space.
 */
class OverflowStateSetter(val showDownloadIcon: MutableState<Boolean>) :
    Lambda<Unit>(1), Function1<TextLayoutResult, Unit> {
    /**
     * The icon is only ever hidden here; a later layout without overflow does not show it again.
     */
    override fun invoke(result: TextLayoutResult) {
        if (result.hasVisualOverflow) showDownloadIcon.value = false
    }
}
