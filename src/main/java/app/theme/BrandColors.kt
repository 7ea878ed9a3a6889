/*
 * Maps each overlay role to an AppColors shade or the palette's primary. The functions return the
 * same fixed shades on every call.
 */
package app.theme

import app.color.AppColors
import app.color.ColorPalette

/** The hex overlay's brand colours, by role. */
object BrandColors {
    val primary = ColorPalette.primary
    val alert = AppColors.shadeEight

    fun onBackground() = AppColors.shadeSeventeen

    fun closeButtonColor() = AppColors.shadeNine

    fun progressColor() = AppColors.shadeTwo

    fun trackColor() = AppColors.shadeEleven

    fun bubbleBackground() = AppColors.shadeTen

    fun bubbleText() = AppColors.shadeSeventeen
}
