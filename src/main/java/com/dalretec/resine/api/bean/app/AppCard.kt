/*
 * Holds one app's listing data as an immutable value, with equality and copy built from all
 * fifteen properties; thirteen carry LowerCaseUnderScore, all but id and count.
 */
package com.dalretec.resine.api.bean.app

import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

/**
 * The last five properties are nullable and have defaults, so callers may omit them: versionCount
 * and auditStatus become 1, count -1, and both old-version fields null.
 */
data class AppCard(

    val id: Int,

    @LowerCaseUnderScore
    val packageName: String,

    @LowerCaseUnderScore
    val appIcon: String,

    @LowerCaseUnderScore
    val appName: String,

    @LowerCaseUnderScore
    val versionCode: Int,

    @LowerCaseUnderScore
    val versionName: String,

    @LowerCaseUnderScore
    val appType: String,

    @LowerCaseUnderScore
    val appVersionType: String,

    @LowerCaseUnderScore
    val appAbi: Int,

    @LowerCaseUnderScore
    val appSdkMin: Int,

    @LowerCaseUnderScore
    val versionCount: Int? = 1,

    @LowerCaseUnderScore
    val auditStatus: Int? = 1,

    @LowerCaseUnderScore
    val oldVersionName: String? = null,

    @LowerCaseUnderScore
    val oldVersionCode: Int? = null,

    val count: Int? = -1

)
