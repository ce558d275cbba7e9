package com.dalretec.resine.api.httplib

import com.dalretec.resine.api.SineApi
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every request the account token, read anew each time ("" when logged out), and what
 * the app identifies itself and the device with.
 */
class SineInterceptor(private val sineApi: SineApi) : Interceptor {

    /**
     * header() replaces any value a call already set under the same name, so these values always
     * win.
     */
    override fun intercept(chain: Interceptor.Chain): Response = with(sineApi) {
        chain.proceed(
            chain.request().newBuilder()
                .header("Token", dataStore.token ?: "")
                .header("App-Name", appInfo.name)
                .header("App-Version", appInfo.version)
                .header("App-Signature", appInfo.signatureHash.toString())
                .header("Device-Brand", deviceInfo.brand)
                .header("Device-Board", deviceInfo.board)
                .build()
        )
    }
}
