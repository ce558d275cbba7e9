/*
 * Immutable id, name and url triple; Serializable lets Java serialization write it.
 */
package com.dalretec.resine.api.bean.app

import java.io.Serializable

data class AppDownloadInfo(

    val id: Int,

    val name: String,

    val url: String

) : Serializable
