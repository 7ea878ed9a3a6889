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
            val request1: Request
            if (request.method == "GET") {
                val url = request.url
                val map = HashMap<String, String>()
                val s = url.query ?: ""
                for (str in s.split('&')) {
                    val segments = str.split('=')
                    if (segments.size == 2) {
                        map[segments[0]] = segments[1]
                    }
                }
                val map2 = HashMap<String, String>()
                client.config.addCommonParams(map, map2)
                ParamsSigner.signParams(map, map2, client.config.getKey())
                val builder = request.url.newBuilder()
                for (entry in map2.entries) {
                    builder.addQueryParameter(entry.key, entry.value)
                }
                val builder2 = request.newBuilder().url(builder.build())
                builder2.addHeader("user-agent", "Android")
                val language = Locale.getDefault().language
                builder2.addHeader("accept-language", language)
                request1 = builder2.build()
            } else {
                var rawBody = ""
                val body = request.body
                if (body != null) {
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    rawBody = buffer.readUtf8()
                }
                val params = HashMap<String, String>()
                for (params1 in rawBody.split('&')) {
                    val match = params1.split('=')
                    if (match.size == 2) {
                        params[match[0]] = match[1]
                    }
                }
                val addMap = HashMap<String, String>()
                client.config.addCommonParams(params, addMap)
                ParamsSigner.signParams(params, addMap, client.config.getKey())
                val method = request.method
                val postBody = request.body
                rawBody = ""
                if (postBody != null) {
                    val buffer2 = Buffer()
                    postBody.writeTo(buffer2)
                    rawBody = buffer2.readUtf8()
                }
                for (entry in addMap.entries) {
                    rawBody = "$rawBody&${entry.key}=${entry.value}".toString()
                }
                val addRequestBody = request.newBuilder()
                val builder3 = if (method == "PUT") {
                    addRequestBody.put(
                        rawBody.toRequestBody(
                            postBody?.contentType()
                        )
                    )
                } else if (method == "DELETE") {
                    addRequestBody.delete(
                        rawBody.toRequestBody(
                            postBody?.contentType()
                        )
                    )
                } else {
                    addRequestBody.post(
                        rawBody.toRequestBody(
                            postBody?.contentType()
                        )
                    )
                }
                builder3.addHeader("user-agent", "Android")
                val language = Locale.getDefault().language
                builder3.addHeader("accept-language", language)
                request1 = builder3.build()
            }
            return chain.proceed(request1)
        }
    }

    override fun addCommonParams(originalParams: Map<String, String>, paramsToAdd: Map<String, String>) {
        config.addCommonParams(originalParams, paramsToAdd)
    }

    override fun getKey(): String = config.getKey()
}
