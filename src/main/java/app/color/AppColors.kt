/*
 * Holds a fixed palette of Compose colours built from packed ARGB numbers, plus role aliases that
 * the theme and screens read. The aliases point at palette entries rather than holding their own
 * values. Changing a base colour therefore changes every role that points at it, and everything
 * that uses those roles.
 */
package app.color

import androidx.compose.ui.graphics.Color

object AppColors {
    // Values are packed ARGB; for example 4294967295L is 0xFFFFFFFF, opaque white.
    val mintLight = Color(4288348143L)
    val mint = Color(4284807393L)
    val teal = Color(4280742354L)
    val tealDark = Color(4278243253L)
    val skyLight = Color(4288204286L)
    val sky = Color(4285248765L)
    val blue = Color(4281241069L)
    val blueDark = Color(4279395504L)
    val indigoLight = Color(4291612924L)
    val indigo200 = Color(4288982259L)
    val indigo400 = Color(4285956581L)
    val indigo600 = Color(4282335137L)
    val indigo800 = Color(4280160099L)
    val violet100 = Color(4292723455L)
    val violet200 = Color(4291929087L)
    val violet300 = Color(4290280422L)
    val purple = Color(4288235738L)
    val lavender100 = Color(4290360063L)
    val lavender200 = Color(4288581375L)
    val lavender300 = Color(4287129855L)
    val lavender500 = Color(4283905224L)
    val lime = Color(4289195614L)
    val limeDark = Color(4287160876L)
    val green = Color(4284926743L)
    val greenDark = Color(4283082768L)
    val salmon = Color(4294946981L)
    val coral = Color(4294867316L)
    val red = Color(4294658389L)
    val redDark = Color(4292620861L)
    val yellowLight = Color(4294959767L)
    val yellow = Color(4294955614L)
    val amber = Color(4294687252L)
    val orange = Color(4293237774L)
    val white = Color(4294967295L)
    val gray100 = Color(4294111994L)
    val gray200 = Color(4292401388L)
    val gray300 = Color(4290098642L)
    val gray400 = Color(4286809253L)
    val gray500 = Color(4284112001L)
    val gray600 = Color(4281611607L)
    val gray700 = Color(4279309349L)
    // These smaller ints have a low alpha byte, giving translucent colours; 337190455 is
    // 0x14191C37, alpha 0x14 out of 0xFF.
    val shadow8 = Color(337190455)
    /**
     * These are Int literals because they fit below Int.MAX_VALUE and pick Color's Int overload.
     * The opaque entries above would overflow an Int, so they need the L suffix and the Long
     * overload.
     */
    val shadow10 = Color(437853751)
    val shadow16 = Color(689511991)
    val shadow25 = Color(1075387959)
    // 3004767799L is 0xB3191C37, the same RGB as the translucent entries above at alpha 0xB3,
    // about 70 percent opacity.
    val scrim = Color(3004767799L)

    // The theme's roles, by the names the theme and the screens use.
    val shadeOne = blue
    /**
     * The progress fill in MilestoneProgress and BrandColors.progressColor both read this role.
     */
    val shadeTwo = green
    val shadeThree = purple
    val shadeFour = lavender500
    val shadeFive = redDark
    val shadeSix = amber
    /**
     * BrandColors uses this shade as its alert colour.
     */
    val shadeEight = orange
    /**
     * BrandColors.closeButtonColor returns this shade.
     */
    val shadeNine = red
    val shadeTen = white
    /**
     * The track behind progress reads this role, both as MilestoneProgress's locked surface and as
     * BrandColors.trackColor.
     */
    val shadeEleven = gray200
    val shadeTwelve = shadow16
    val shadeThirteen = gray100
    val shadeFourteen = salmon
    val shadeFifteen = shadow8
    val shadeSixteen = gray600
    /**
     * BrandColors uses this role for both onBackground and bubble text, so the two always match.
     */
    val shadeSeventeen = gray700
}
