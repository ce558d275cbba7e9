/*
 * Process-wide publish/subscribe hub: posts go into one shared flow, and each subscriber sees only
 * events of the type it asks for.
 */
package com.dalretec.resine.ui.event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

object EventBus {
    /**
     * There is no replay, so subscribers that start later miss earlier posts.
     */
    private val _events = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = _events.asSharedFlow()

    suspend fun post(event: Any) {
        _events.emit(event)
    }

    inline fun <reified T> subscribe(): Flow<T> {
        return events.filter { it is T }.map { it as T }
    }
}
