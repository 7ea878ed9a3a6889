/*
 * Fixed role colors picked from AppColors shades; disabled content is shade twelve at 70 percent
 * alpha.
 */
package app.color

object ColorPalette {
    val primary = AppColors.shadeThree
    val onPrimary = AppColors.shadeFourteen

    val surface = AppColors.shadeThirteen

    val error = AppColors.shadeFive
    val disabledContent = AppColors.shadeTwelve.copy(alpha = 0.7f)

}
