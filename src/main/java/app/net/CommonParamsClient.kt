/*
 * Wraps a ClientConfig and supplies two OkHttp interceptors: a logger at BASIC level and one that
 * rewrites every outgoing request. The rewriting path parses the existing query or form body into
 * a map. It then lets the config add common parameters and lets ParamsSigner work with the config
 * key. Whatever ends up in the added map is appended to the URL for GET, or to the body otherwise,
 * and user-agent and accept-language headers are added before the request goes on. The config is
 * both delegated to and called directly through explicit overrides.
 */
package app.net

import app.time.units.TimeUnits
import delegates.SafeLazy
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import signing.ParamsSigner
import java.util.Locale

class CommonParamsClient(
    private val config: ClientConfig
) : ClientConfig by config {
    val loggingInterceptor: HttpLoggingInterceptor
    val requestInterceptor: Interceptor

    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        this.loggingInterceptor = interceptor
        // The lambda captures this client so the static interceptRequest can reach its config on
        // each call.
        this.requestInterceptor = Interceptor { chain -> interceptRequest(this, chain) }
    }

    companion object {
        val errorBodyParser: ErrorBodyParser = ErrorBodyParser()
        internal val cookieHandler = SafeLazy(CookieManagerFactory)
        val timeout: Long = TimeUnits.secondsToMillis(20)

        // Adds the extra and signed parameters to the query (GET) or to the body (other methods)
        // and sets the common headers.
        fun interceptRequest(client: CommonParamsClient, chain: Interceptor.Chain): Response {
            val request = chain.request()
            val signedRequest: Request
            if (request.method == "GET") {
                val url = request.url
                val queryParams = HashMap<String, String>()
                val query = url.query ?: ""
                // Pairs not split into exactly two parts by '=', such as a bare flag or a value
                // containing '=', are dropped; a repeated key keeps its last value, and values
                // stay encoded.
                for (pair in query.split('&')) {
                    val segments = pair.split('=')
                    if (segments.size == 2) {
                        queryParams[segments[0]] = segments[1]
                    }
                }
                val addedParams = HashMap<String, String>()
                client.config.addCommonParams(queryParams, addedParams)
                ParamsSigner.signParams(queryParams, addedParams, client.config.getKey())
                val urlBuilder = request.url.newBuilder()
                for (entry in addedParams.entries) {
                    // addQueryParameter encodes each added key and value before appending it after
                    // the existing query.
                    urlBuilder.addQueryParameter(entry.key, entry.value)
                }
                val requestBuilder = request.newBuilder().url(urlBuilder.build())
                // addHeader appends rather than replaces, so an existing user-agent header stays
                // alongside this one; the language is the bare code, e.g. en.
                requestBuilder.addHeader("user-agent", "Android")
                val language = Locale.getDefault().language
                requestBuilder.addHeader("accept-language", language)
                signedRequest = requestBuilder.build()
            } else {
                var rawBody = ""
                val body = request.body
                if (body != null) {
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    rawBody = buffer.readUtf8()
                }
                val params = HashMap<String, String>()
                for (pair in rawBody.split('&')) {
                    val segments = pair.split('=')
                    if (segments.size == 2) {
                        params[segments[0]] = segments[1]
                    }
                }
                val addedParams = HashMap<String, String>()
                client.config.addCommonParams(params, addedParams)
                ParamsSigner.signParams(params, addedParams, client.config.getKey())
                val method = request.method
                // The body is written out again from the original request so the rebuilt body
                // starts from its unmodified text, not from the parsed map.
                rawBody = ""
                if (body != null) {
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    rawBody = buffer.readUtf8()
                }
                for (entry in addedParams.entries) {
                    // Each addition is appended as &key=value without encoding; for an original
                    // body a=1 and an added sig=x, the result is a=1&sig=x.
                    rawBody = "$rawBody&${entry.key}=${entry.value}"
                }
                val requestBuilder = request.newBuilder()
                val methodBuilder = if (method == "PUT") {
                    requestBuilder.put(
                        rawBody.toRequestBody(
                            body?.contentType()
                        )
                    )
                } else if (method == "DELETE") {
                    requestBuilder.delete(
                        rawBody.toRequestBody(
                            body?.contentType()
                        )
                    )
                } else {
                    requestBuilder.post(
                        rawBody.toRequestBody(
                            body?.contentType()
                        )
                    )
                }
                methodBuilder.addHeader("user-agent", "Android")
                val language = Locale.getDefault().language
                methodBuilder.addHeader("accept-language", language)
                signedRequest = methodBuilder.build()
            }
            return chain.proceed(signedRequest)
        }
    }

    override fun addCommonParams(originalParams: Map<String, String>, paramsToAdd: Map<String, String>) {
        config.addCommonParams(originalParams, paramsToAdd)
    }

    override fun getKey(): String = config.getKey()
}
