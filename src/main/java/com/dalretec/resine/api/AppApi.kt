/*
 * Builds the shared SineApi instance from build, device and signature data, and adds Result
 * helpers for calls made through it. requesting wraps a call, unwrap turns the response envelope
 * into its data or an ApiException, and onNotNull and onNull then branch on the outcome. The
 * instance is created on first access, which needs applicationContext already set.
 */
package com.dalretec.resine.api

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build

import com.dalretec.resine.BuildConfig
import com.dalretec.resine.api.bean.ApiResponse
import com.dalretec.resine.api.httplib.SSLSocketFactoryCompat
import com.dalretec.resine.applicationContext
import com.dalretec.resine.data.preferences.LocalData
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

val sineApi by lazy {
    object : SineApi(
        appInfo = AppInfo(
            version = BuildConfig.VERSION_CODE.toString(),
            signatureHash = getSignatureHash(applicationContext.packageCodePath)
        ),
        deviceInfo = DeviceInfo(
            brand = Build.BRAND,
            board = Build.BOARD
        ),
        dataStore = object : DataStore {
            /**
             * Read through a getter, so each access returns the currently stored account token,
             * not one fixed at creation.
             */
            override val token: String
                get() = LocalData.preferences.accountToken
        }
    ) {
        // Only devices below API 21 reach setOkHttpSsl from here.
        override fun configureOkhttpClient(builder: OkHttpClient.Builder) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setOkHttpSsl(builder)
            }
        }
    }
}

@Synchronized
private fun setOkHttpSsl(okhttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
    // Returns the builder untouched above API 22, so only API 22 and below reach the compat factory.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) return okhttpBuilder

    try {
        // Initialising with a null KeyStore uses the system default trust store; the first X509
        // trust manager goes to both the compat factory and OkHttp.
        val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()

        okhttpBuilder.sslSocketFactory(SSLSocketFactoryCompat(trustManager), trustManager)
    } catch (e: Exception) {
        throw  RuntimeException(e)
    }
    return okhttpBuilder
}

/**
 * Any exception thrown by the call becomes a failed Result instead of propagating.
 */
suspend fun <T> requesting(block: suspend () -> ApiResponse<T>) = runCatching { block() }

/**
 * A successful response with a nonzero code becomes ApiException; with requireSuccessCode false
 * every body passes, whatever its code.
 */
fun <T> Result<ApiResponse<T>>.unwrap(requireSuccessCode: Boolean = true): Result<T?> {
    if (isSuccess) {
        val body = getOrThrow()
        // For example, code 0 with data "x" yields success("x"), and code 3 with msg "m" yields
        // failure(ApiException(3, "m")).
        return if (!requireSuccessCode || (body.code == 0)) {
            Result.success(body.data)
        } else {
            Result.failure(ApiException(body.code, body.msg))
        }
    } else {
        return Result.failure(exceptionOrNull() ?: Exception("Unknown error"))
    }
}

fun <T> Result<T?>.onNotNull(block: (T) -> Unit): Result<T?> {
    // Runs block only for a success holding a non-null value.
    getOrNull()?.let { if (isSuccess) block(it) }
    return this
}

fun <T> Result<T>.onNull(block: (Throwable?) -> Unit): Result<T> {
    // Block receives the exception on failure and null on a successful null value.
    if (isFailure || getOrNull() == null) block(exceptionOrNull())
    return this
}

private fun getSignature(path: String): Signature? {
    try {
        val info = applicationContext.packageManager.getPackageArchiveInfo(
            path,
            PackageManager.GET_SIGNATURES
        )
        // Only the archive's first signature is used; null when no package info is returned.
        return info?.signatures?.get(0)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

private fun getSignatureHash(path: String): Int {
    try {
        val signature = getSignature(path)
        // -1 stands for no readable signature.
        return signature?.hashCode() ?: -1
    } catch (e: Exception) {
        e.printStackTrace()
        return -1
    }
}
