/*
 * Maps a unit count to a string resource by scanning the reward thresholds from largest to
 * smallest.
 */
package units

import com.brinetia.hex.R

/** The money text for an amount of units (hundredths): the largest reward step it reaches. */
object MilestoneStringKeys {
    private val steps = listOf(
        2000 to R.string.hex_money_20,
        1000 to R.string.hex_money_10,
        500 to R.string.hex_money_5,
        100 to R.string.hex_money_1,
    )

    /**
     * The steps are ordered from high to low, so the first match is the largest one reached: 1500
     * gives hex_money_10, and 99 gives hex_money_0.
     */
    fun stringFor(units: Int): Int = steps.firstOrNull { units >= it.first }?.second ?: R.string.hex_money_0

    operator fun get(units: Int): Int = stringFor(units)
}
