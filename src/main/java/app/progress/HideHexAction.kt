/*
 * Zero-argument callback that calls hideHex on the activity it was built with.
 */
package app.progress

import com.brinetia.hex.view.activity.HexActivity

class HideHexAction(
    private val activity: HexActivity
) : () -> Unit {
    override fun invoke() {
        activity.hideHex()
    }
}
