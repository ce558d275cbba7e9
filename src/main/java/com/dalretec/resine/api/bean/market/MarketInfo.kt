/*
 * Describes one release by version name and code, update time, update log and download URL, with
 * every field annotated LowerCaseUnderScore.
 */
package com.dalretec.resine.api.bean.market

import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

data class MarketInfo(
    @field:LowerCaseUnderScore
    val versionName: String,
    @field:LowerCaseUnderScore
    val versionCode: Long,
    @field:LowerCaseUnderScore
    val updateTime: Long,
    @field:LowerCaseUnderScore
    val updateLog: String,
    @field:LowerCaseUnderScore
    val downloadUrl: String
)
