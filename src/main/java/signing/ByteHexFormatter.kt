/*
 * Formats one byte as two lowercase hex digits, for example 10 gives "0a" and -1 gives "ff".
 */
package signing

object ByteHexFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String {
        return  "%02x".format(value)
    }
}
