package com.dalretec.resine

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@JvmField
var contextNullable: Context? = null

/**
 * Throws NullPointerException if read before the application has attached its base context.
 */
val applicationContext: Context
    get() = contextNullable!!

/**
 * SupervisorJob keeps one failed child coroutine from cancelling the others.
 */
val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
