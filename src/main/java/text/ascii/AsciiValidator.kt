/*
 * Checks that a string holds only 7-bit ASCII characters, and an empty string passes.
 */
package text.ascii

import java.util.regex.Pattern

object AsciiValidator {
    @JvmField
    val asciiPattern: Pattern = Pattern.compile("^[\\x00-\\x7F]*$")

    fun isAscii(text: String): Boolean = asciiPattern.matcher(text).matches()
}
