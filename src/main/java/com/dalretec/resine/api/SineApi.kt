/*
 * Creates Retrofit services over an OkHttp client with ten-second timeouts and a SineInterceptor
 * bound to this instance. The client and Retrofit are both built lazily, and creating the first
 * service builds both, with Retrofit reusing the client. Subclasses adjust either builder through
 * the two open hooks, which run inside those lazy blocks, so each is called once, on first use.
 */
package com.dalretec.resine.api

import com.dalretec.resine.api.httplib.SineInterceptor
import com.dalretec.resine.api.httplib.gson
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class SineApi(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val dataStore: DataStore
) {

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(SineInterceptor(this@SineApi))
            .apply { configureOkhttpClient(this) }
            .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(System.getProperty("resine.api.url") ?: Domains.BASE_API_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .apply { configureRetrofit(this) }
            .build()
    }

    fun <T> api(service: Class<T>) = retrofit.create(service)

    /**
     * Creates the service from its Kotlin class, as the Class overload does.
     */
    fun <T: Any> api(service: KClass<T>) = retrofit.create(service.java)

    open fun configureOkhttpClient(builder: OkHttpClient.Builder) {

    }

    open fun configureRetrofit(builder: Retrofit.Builder) {
        
    }
}

/**
 * Lets callers write sineApi.api<Service>() with the class inferred from the type.
 */
inline fun <reified T: Any> SineApi.api() = api(T::class.java)
