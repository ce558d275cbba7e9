/*
 * Carries one app's package name, numeric version code and version name, all required.
 */
package com.dalretec.resine.api.bean.update

import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

data class UpdateRequestApp(
    @LowerCaseUnderScore
    val packageName: String,
    @LowerCaseUnderScore
    val versionCode: Int,
    @LowerCaseUnderScore
    val versionName: String
)
