/*
 * Holds one app record as an immutable data class whose fields are all non-null with no defaults,
 * so every value must be supplied when it is built, including the three UserDisplay entries and
 * the AppTag list. Most fields carry the LowerCaseUnderScore annotation; id, tags and user do not.
 */
package com.dalretec.resine.api.bean.app

import com.dalretec.resine.api.bean.user.UserDisplay
import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

/**
 * appIsWearos and isFavourite are typed Int rather than Boolean, downloadSize is a String, and
 * uploadTime and updateTime are Long. The generated equals, hashCode and copy cover all thirty
 * fields.
 */
data class AppInfo(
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
    val appSdkTarget: Int,
    @LowerCaseUnderScore
    val appIsWearos: Int,
    @LowerCaseUnderScore
    val downloadSize: String,
    @LowerCaseUnderScore
    val downloadCount: Int,
    @LowerCaseUnderScore
    val appDescribe: String,
    @LowerCaseUnderScore
    val appUpdateLog: String,
    @LowerCaseUnderScore
    val uploadMessage: String,
    @LowerCaseUnderScore
    val uploadTime: Long,
    @LowerCaseUnderScore
    val updateTime: Long,
    @LowerCaseUnderScore
    val isFavourite: Int,
    @LowerCaseUnderScore
    val favouriteCount: Int,
    @LowerCaseUnderScore
    val appDeveloper: String,
    @LowerCaseUnderScore
    val appSource: String,
    @LowerCaseUnderScore
    val auditStatus: Int,
    @LowerCaseUnderScore
    val auditReason: String,
    @LowerCaseUnderScore
    val appPreviews: List<String>,
    val tags: List<AppTag>,
    val user: UserDisplay,
    @LowerCaseUnderScore
    val auditUser: UserDisplay,
    @LowerCaseUnderScore
    val verifyUser: UserDisplay
)
