/*
 * Supplies client settings: a fixed key, plus a hook that writes the version and host package id
 * into both parameter maps.
 */
package host.api

import app.net.ClientConfig

class HostParams(private val hostPid: String): ClientConfig {

    private val validatorKey = "VALIDATOR_KEY_PLACEHOLDER"

    override fun getKey() = validatorKey

    override fun addCommonParams(originalParams: Map<String, String>, paramsToAdd: Map<String, String>) {
        val hostVersion = "1.2.5"
        // Both casts throw ClassCastException unless the maps are HashMaps, because the parameters
        // are added by changing the maps in place.
        val originalMap = originalParams as HashMap<String, String>
        originalMap["version"] = hostVersion
        val addedMap = paramsToAdd as HashMap<String, String>
        addedMap["version"] = hostVersion

        originalMap["hostApp"] = hostPid
        addedMap["hostApp"] = hostPid
    }

}
