/*
 * Wraps a typed payload with a status code, a message and optional actions.
 */
package com.dalretec.resine.api.bean

import com.dalretec.resine.api.bean.action.ActionItem

data class ApiResponse<T>(
    val code: Int,
    val msg: String,
    val data: T,
    val actions: List<ActionItem>? = null
)
