/*
 * addCommonParams returns nothing, so any merging must happen inside the implementation.
 */
package app.net

/** What the request signer needs from the host: the signing key and the parameters sent with every call. */
interface ClientConfig {
    fun getKey(): String

    fun addCommonParams(originalParams: Map<String, String>, paramsToAdd: Map<String, String>)
}
