/*
 * Extensions that build Intents and start activities, each taking an optional lambda that
 * configures the Intent before use. Targets come from a reified Activity type or an action string,
 * optionally with a Uri or an options Bundle; buildIntent forms only return the Intent.
 */
package com.dalretec.resine.ui.util.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat

/**
 * The reified type lets callers write start<SomeActivity>() without passing a class, and
 * configIntent runs before startActivity, so extras and flags set there are sent.
 */
inline fun <reified A : Activity> Context.start(
    noinline configIntent: Intent.() -> Unit = {}
) {
    val intent = Intent(
        this,
        A::class.java
    )
    intent.configIntent()
    startActivity(intent)
}

inline fun <reified A : Activity> Context.start(
    activityOptions: Bundle?,
    noinline configIntent: Intent.() -> Unit = {}
) {
    val intent = Intent(
        this,
        A::class.java
    )
    intent.configIntent()
    // ContextCompat passes the options Bundle along, and the Bundle may be null.
    ContextCompat.startActivity(this,intent, activityOptions)
}

/**
 * An action-only Intent fails with ActivityNotFoundException when nothing resolves it, so callers
 * must catch it.
 */
@Throws(ActivityNotFoundException::class)
fun Context.startActivity(
    action: String,
    activityOptions: Bundle?,
    configIntent: Intent.() -> Unit = {}
) {
    val intent = Intent(action)
    intent.configIntent()
    ContextCompat.startActivity(this,intent, activityOptions)
}

@Throws(ActivityNotFoundException::class)
fun Context.startActivity(
    action: String,
    configIntent: Intent.() -> Unit = {}
) {
    startActivity(
        Intent(action).apply {
            configIntent()
        }
    )
}

fun buildIntent(
    action: String,
    configIntent: Intent.() -> Unit = {}
) = Intent(action).apply {
    configIntent()
}

fun buildIntent(
    action: String,
    uri: Uri,
    configIntent: Intent.() -> Unit = {}
): Intent = Intent(
    action,
    uri
).apply {
    configIntent()
}

inline fun <reified T : Any> Context.buildIntent(
    action: String,
    uri: Uri,
    configIntent: Intent.() -> Unit = {}
) = Intent(
    action,
    uri,
    this,
    T::class.java
).apply {
    configIntent()
}
