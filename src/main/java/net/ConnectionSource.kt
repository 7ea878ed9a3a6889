/*
 * Every method has a no-op default, and onLoaded forwards to setResult.
 */
package net

/** Receives what a connection loads: the service it made, or a result. */
interface ConnectionSource {
    fun setResult(result: Any?) {}

    fun setService(service: Any) {}

    fun onLoaded(result: Any?) = setResult(result)
}
