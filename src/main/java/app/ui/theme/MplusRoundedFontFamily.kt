/*
 * Theme subclass that sets the default font family to three bundled rounded font resources.
 */
package app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.brinetia.hex.R
import ui.theme.AppTheme

class MplusRoundedFontFamily : AppTheme() {
    /**
     * Requests for other weights are matched by Compose to the closest of these three.
     */
    override fun defaultFontFamily(): FontFamily = FontFamily(
        Font(R.font.mplus_rounded_medium, FontWeight.Normal),
        Font(R.font.mplus_rounded_bold, FontWeight.Bold),
        Font(R.font.mplus_rounded_extrabold, FontWeight.ExtraBold),
    )
}
