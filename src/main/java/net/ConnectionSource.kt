package net

/** Receives what a connection loads: the service it made, or a result. */
interface ConnectionSource {
    fun setResult(result: Any?) {}

    fun setService(result: Any) {}

    fun onLoaded(result: Any?) = setResult(result)
}
