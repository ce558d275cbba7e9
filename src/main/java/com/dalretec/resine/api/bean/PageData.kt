/*
 * Holds a list with a required total and an optional current page.
 */
package com.dalretec.resine.api.bean

data class PageData<T>(
    val total: Int,
    val currentPage: Int? = null,
    val list: List<T>
)
