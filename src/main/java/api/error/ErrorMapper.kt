/*
 * Calls the host API to start validation, log in and add play time, and turns each outcome into an
 * AddTimeResult. A success wraps the response body, and a thrown failure goes through toError,
 * except that addTime rethrows a cancellation. Every call first waits on the shared serviceFactory
 * for a connected service and casts it to HostApi; setService stores the service there. toError
 * sorts failures into I/O, HTTP and other errors. For a 4xx response with a body, it reads the
 * JSON "err" object and passes its fields to serviceFactory.handleCode before building the error.
 */
package api.error

import android.content.Context
import api.result.AddTimeError
import api.result.AddTimeResult
import api.result.AddTimeSuccess
import errors.AppError
import app.diagnostics.ErrorCatalog
import app.playtime.DailyPlayTime
import host.api.RetrofitServiceFactory
import net.ConnectionSource
import net.awaitConnected
import user.identity.DeviceIdentity
import java.io.BufferedReader
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ErrorMapper : ConnectionSource {

    companion object {
        /**
         * This shared instance lets callers that use it see the same serviceFactory and the
         * service stored in it.
         */
        @JvmField
        val instance = ErrorMapper()
    }

    @JvmField
    val serviceFactory = RetrofitServiceFactory()

    fun success(body: Any?, context: Context): AddTimeResult = AddTimeSuccess(body)

    /**
     * Suspends until awaitConnected yields a service. A failed HostApi cast throws
     * ClassCastException, which each caller's catch turns into AddTimeError(null, message, 3).
     */
    suspend fun fetchService(context: Context) = serviceFactory.awaitConnected(context) as HostApi

    suspend fun initializeValidation(context: Context): AddTimeResult {
        return try {
            // A new DeviceIdentity is created for each call, so nothing about the user is cached
            // here.
            success(fetchService(context).initializeValidation(DeviceIdentity().getUserId(context)), context)
        } catch (t: Throwable) {
            toError(t, context)
        }
    }

    suspend fun login(context: Context): AddTimeResult {
        return try {
            success(fetchService(context).login(DeviceIdentity().getUserId(context), DeviceIdentity().getAdvertisingId(context)), context)
        } catch (t: Throwable) {
            toError(t, context)
        }
    }

    /**
     * IOException is checked first, so a network failure gets the catalog's NETWORK_ERROR entry,
     * with its message resolved through the context.
     */
    fun toError(t: Throwable, context: Context): AddTimeResult {
        if (t is IOException) {
            val entry = ErrorCatalog.NETWORK_ERROR
            return AddTimeError(entry.code, entry.title, AppError.resolveMessage(context, entry.messageId))
        }

        return if (t is HttpException) {
            val statusCode = t.code()
            val body = t.response()?.errorBody()
            // For example, a 404 with a body is parsed as JSON, while a 500, or a 4xx with no
            // body, goes to the else branch and yields AddTimeError(status, message, 2).
            if (statusCode in 400..499 && body != null) {
                // Client errors carry a JSON body whose "err" entry holds code, domain and msg
                val builder = StringBuilder()
                val reader = BufferedReader(body.charStream())
                // A read failure is only printed, and the partial text is still parsed. Text that
                // cannot be parsed becomes an empty JSONObject, so "err" is null and the result is
                // AddTimeError(null, "{}", 3).
                try {
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append(line)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                val json = try {
                    JSONObject(builder.toString())
                } catch (e: JSONException) {
                    JSONObject()
                }
                if (json.isNull("err")) {
                    AddTimeError(null, json.toString(), 3)
                } else {
                    val err = try {
                        // "err" is read as a string and parsed again, so both a nested object and
                        // a string holding JSON are accepted. Missing fields fall back to 0 and
                        // "".
                        JSONObject(json.getString("err"))
                    } catch (e: JSONException) {
                        null
                    }
                    val errCode = if (err != null) {
                        try {
                            err.getInt("code")
                        } catch (e: JSONException) {
                            0
                        }
                    } else {
                        0
                    }
                    val domain = if (err != null) {
                        try {
                            err.getString("domain")
                        } catch (e: JSONException) {
                            ""
                        }
                    } else {
                        ""
                    }
                    val msg = if (err != null) {
                        try {
                            err.getString("msg")
                        } catch (e: JSONException) {
                            ""
                        }
                    } else {
                        ""
                    }
                    // handleCode runs before the result is built, even when code, domain and msg
                    // are the 0 and "" fallbacks.
                    serviceFactory.handleCode(
                        context,
                        errCode,
                        domain,
                        msg
                    )
                    AddTimeError(errCode, domain, msg)
                }
            } else {
                val rawBody = body?.string()
                // The HTTP status message is preferred, and the raw body, read once here, is the
                // fallback.
                val message = if (!t.message().isNullOrEmpty()) t.message() else rawBody
                AddTimeError(statusCode, message, 2)
            }
        } else {
            AddTimeError(null, t.message, 3)
        }
    }

    /**
     * The cast throws ClassCastException unless the service is a HostApi.
     */
    override fun setService(service: Any) { serviceFactory.result = service as HostApi }

    suspend fun addTime(context: Context, playTime: DailyPlayTime): AddTimeResult {
        return try {
            val service = fetchService(context)
            // A change of day zeroes the stored total as it is read, so the first call of a
            // new day sends 0 rather than the previous day's time.
            val totalTime = playTime.getTotalTime()
            success(service.addTime(totalTime), context)
        } catch (t: Throwable) {
            // a cancelled upload is no failure: the cancellation goes on to the caller
            if (t is CancellationException) throw t
            // Every other failure, including a failed cast or a network error, becomes an
            // AddTimeError through toError.
            toError(t, context)
        }
    }
}
