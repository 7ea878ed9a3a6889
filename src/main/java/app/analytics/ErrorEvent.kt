/*
 * Builds an analytics event that carries an error's code, domain and message as its parameters.
 */
package app.analytics

import api.result.AddTimeError

class ErrorEvent(
    name: String,
    error: AddTimeError
) : Event(name) {
    init {
        params.put("code", error.code)
        params.put("domain", error.domain)
        params.put("message", error.message)
    }
}
