/*
 * Holds a package name with its version code and name as an immutable value, each marked
 * LowerCaseUnderScore.
 */
package com.dalretec.resine.api.bean.app

import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

data class AppCheck (

    @LowerCaseUnderScore
    val packageName: String,

    @LowerCaseUnderScore
    val versionCode: Int,

    @LowerCaseUnderScore
    val versionName: String

)
