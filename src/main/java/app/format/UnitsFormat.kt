/*
 * Builds a new formatter in the default locale on each call. MilestoneProgress formats its maximum
 * the same way inline.
 */
package app.format

import java.text.NumberFormat

/** Units are hundredths of the money they are worth: 170 units read "1.70" in the default locale. */
fun formatUnits(units: Int): String = with(NumberFormat.getNumberInstance()) {
    maximumFractionDigits = 2
    minimumFractionDigits = 2
    minimumIntegerDigits = 1
    format(units.toDouble() / 100)
}
