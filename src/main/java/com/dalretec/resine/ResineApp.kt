/*
 * Keeps the application's base context in a top-level field and sets up logging and the night
 * theme at startup. attachBaseContext runs before onCreate, so applicationContext can be read from
 * onCreate onward; reading it before the context is attached throws.
 */
package com.dalretec.resine

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@HiltAndroidApp(Application::class)
class ResineApp : Hilt_ResineApp() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        contextNullable = base
    }

    override fun onCreate() {
        super.onCreate()
        XLog.init(LogLevel.ERROR, AndroidPrinter())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }
}

@JvmField
var contextNullable: Context? = null

val applicationContext: Context
    get() = contextNullable!!

/**
 * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
 */
val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
