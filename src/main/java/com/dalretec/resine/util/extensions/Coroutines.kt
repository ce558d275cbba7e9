/*
 * Launches a coroutine in this scope that runs block each time the owner reaches STARTED. It
 * cancels block when the owner drops below STARTED, and returns once the owner is destroyed.
 */
package com.dalretec.resine.util.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchAndRepeatOnStarted(
    lifecycleOwner: LifecycleOwner,
    block: suspend CoroutineScope.() -> Unit
) {
    launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}
