/*
 * Builds the HostApi service whenever it is loaded as a data source. HostParams, made from the
 * app's package name, configures a CommonParamsClient. That client's interceptors and shared
 * cookie handler set up an OkHttp client that uses one timeout for every phase and has no cache.
 * Retrofit then binds that client, a Gson converter and a base URL to HostApi.
 */
package host.api

import android.content.Context
import app.net.CommonParamsClient
import api.error.HostApi
import java.net.CookieManager
import java.util.concurrent.TimeUnit
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import source.DataSource

class RetrofitServiceFactory: HexActivityHandler(), DataSource {

    /**
     * Each load builds a fresh client and service, and nothing is kept between calls.
     */
    override suspend fun load(context: Context): Any? = createApiService(context)

    suspend fun createApiService(context: Context): HostApi {
        val validationConfig = HostParams(context.packageName)
        val hexClient = CommonParamsClient(validationConfig)

        val cookieHandler = CommonParamsClient.cookieHandler
        val builder = OkHttpClient.Builder()
            .addInterceptor(hexClient.loggingInterceptor)
            .addInterceptor(hexClient.requestInterceptor)
            .cookieJar(JavaNetCookieJar(cookieHandler.value as CookieManager))
        val timeout = CommonParamsClient.timeout
        val milliseconds = TimeUnit.MILLISECONDS
        val okhttpClient = builder
            .callTimeout(timeout, milliseconds)
            .connectTimeout(timeout, milliseconds)
            .readTimeout(timeout, milliseconds)
            .writeTimeout(timeout, milliseconds)
            .cache(null)
            .build()

        return Retrofit.Builder()
            .baseUrl(System.getProperty("hex.api.url", "https://api.service.example"))
            .client(okhttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HostApi::class.java)
    }

}
