package com.dalretec.resine.api

/**
 * Reified so callers write sineApi.api<Service>() without passing a class.
 */
inline fun <reified T: Any> SineApi.api() = api(T::class.java)
