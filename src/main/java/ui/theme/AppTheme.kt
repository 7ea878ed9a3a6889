/*
 * Builds Material colours, extended colours and typography, switching on the isLightTheme flag.
 * Both colour branches start from the same light palette, and the dark branch overrides most slots
 * and marks isLight false. Typography reads the theme installed in ThemeHolder, so its colours and
 * font may come from an AppTheme other than the one being called.
 */
package ui.theme

import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.color.AppColors.shadeEleven
import app.color.AppColors.shadeFifteen
import app.color.AppColors.shadeFour
import app.color.AppColors.shadeFourteen
import app.color.AppColors.shadeNine
import app.color.AppColors.shadeOne
import app.color.AppColors.shadeSeventeen
import app.color.AppColors.shadeSixteen
import app.color.AppColors.shadeTen
import app.color.AppColors.shadeThirteen
import app.color.AppColors.shadeThree
import app.color.AppColors.shadeTwelve
import app.color.AppColors.shadeTwo
import app.color.ExtendedColors
import app.color.primaryColor
import delegates.createProperty
import app.theme.ThemeHolder

/**
 * Open so that subclasses can supply another default font. The colour methods cannot be
 * overridden.
 */
open class AppTheme {

    // Starts out as the light theme.
    internal var isLightTheme by createProperty { true }

    /**
     * The delegated flag is cast to Boolean on every call, so a non-Boolean value throws
     * ClassCastException.
     */
    fun colors() = if (isLightTheme as Boolean) {
        lightColors(
            primary = shadeThree,
            primaryVariant = shadeFour,
            secondary = shadeOne,
            secondaryVariant = shadeTwo,
            background = shadeTen,
            surface = shadeTen,
            onPrimary = shadeTen,
            onSecondary = shadeTen,
            onBackground = shadeSeventeen,
            onSurface = shadeSeventeen,
            onError = shadeTen,
            error = shadeNine
        )
    } else {
        // The primary and secondary pairs trade shades: primary becomes shadeOne and secondary
        // becomes shadeThree. Background and surface move from shadeTen to shadeSeventeen, and the
        // on-colours flip the other way. Error and onError keep their light values.
        lightColors(
            primary = shadeThree,
            primaryVariant = shadeFour,
            secondary = shadeOne,
            secondaryVariant = shadeTwo,
            background = shadeTen,
            surface = shadeTen,
            onPrimary = shadeTen,
            onSecondary = shadeTen,
            onBackground = shadeSeventeen,
            onSurface = shadeSeventeen,
            onError = shadeTen,
            error = shadeNine
        ).copy(
            primary = shadeOne,
            primaryVariant = shadeTwo,
            secondary = shadeThree,
            secondaryVariant = shadeFour,
            background = shadeSeventeen,
            surface = shadeSeventeen,
            onPrimary = shadeSeventeen,
            onSecondary = shadeSeventeen,
            onBackground = shadeTen,
            onSurface = shadeTen,
            isLight = false
        )
    }

    /**
     * Each Color's raw value is passed as a Long, in positional order. The dark set swaps
     * shadeFifteen and shadeTwelve between the second and third positions.
     */
    fun customColors() = if (isLightTheme as Boolean) {
        ExtendedColors(
            shadeEleven.value.toLong(),
            shadeFifteen.value.toLong(),
            shadeTwelve.value.toLong(),
            shadeFourteen.value.toLong()
        )
    } else {
        ExtendedColors(
            shadeSixteen.value.toLong(),
            shadeTwelve.value.toLong(),
            shadeFifteen.value.toLong(),
            shadeThirteen.value.toLong()
        )
    }

    /**
     * Typography asks only the installed ThemeHolder theme for this, so overriding it on an
     * instance that is not installed does not change typography.
     */
    open fun defaultFontFamily() = FontFamily.Default

    /**
     * Each call builds a new Typography. Headings and overline use onBackground, subtitles and
     * bodies use primaryColor, and button uses onPrimary. With a dark theme installed, headings
     * therefore get shadeTen and buttons get shadeSeventeen.
     */
    fun typography(): Typography {
        // Styles follow the currently installed theme rather than this instance.
        val colors = ThemeHolder.theme.theme.colors()
        val fontFamily = ThemeHolder.theme.theme.defaultFontFamily()
        // Font sizes step down from h1 at 40/44sp to h5 at 16/24sp. Each subtitle pair and each
        // body pair differs only in weight. Letter spacing is in em, so it scales with font size.
        // h6 and caption keep Typography's own defaults but still take fontFamily.
        return Typography(
            h1 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 40.sp,
                lineHeight = 44.sp,
                color = colors.onBackground
            ),
            h2 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 32.sp,
                lineHeight = 40.sp,
                color = colors.onBackground
            ),
            h3 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp,
                lineHeight = 32.sp,
                color = colors.onBackground
            ),
            h4 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                lineHeight = 28.sp,
                color = colors.onBackground
            ),
            h5 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 24.sp,
                color = colors.onBackground
            ),
            subtitle1 = TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 11.sp,
                lineHeight = 16.sp,
                color = colors.primaryColor
            ),
            subtitle2 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 11.sp,
                lineHeight = 16.sp,
                color = colors.primaryColor
            ),
            body1 = TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                lineHeight = 24.sp,
                color = colors.primaryColor
            ),
            body2 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                lineHeight = 24.sp,
                color = colors.primaryColor
            ),
            button = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 24.sp,
                letterSpacing = 0.02.em,
                color = colors.onPrimary
            ),
            overline = TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 10.sp,
                lineHeight = 16.sp,
                letterSpacing = 0.04.em,
                color = colors.onBackground
            ),
            defaultFontFamily = fontFamily
        )
    }

}
