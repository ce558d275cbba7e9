/*
 * Holds an article's id, title and time as one immutable value.
 */
package com.dalretec.resine.api.bean.article

data class ArticleCard(
    val id: Int,
    val title: String,
    val time: Long
)
