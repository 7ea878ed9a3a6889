/*
 * Callers branch on the two subclasses: success carries the response untyped, and error carries a
 * code, domain and message, any of which may be null.
 */
package api.result

/** The outcome of a call to the hex server: the parsed response, or the error it gave. */
sealed class AddTimeResult

class AddTimeSuccess(val response: Any?) : AddTimeResult()

class AddTimeError(val code: Int?, val domain: String?, val message: String?) : AddTimeResult() {
    /** An error with no domain; [tag] tells its kind: 2 an HTTP failure, 3 an unparsed one. */
    constructor(code: Int?, message: String?, tag: Int) : this(code, null, message)
}
