/*
 * Holds a full article: content, time, image strings and an optional list of AppCard entries.
 */
package com.dalretec.resine.api.bean.article

import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

data class ArticleInfo(
    val id: Int,
    val title: String,
    val content: String,
    val time: Long,
    @field:LowerCaseUnderScore
    val imgList: List<String>,
    @field:LowerCaseUnderScore
    val appList: List<AppCard>?
)
