/*
 * Describes one control action: a required action string plus optional nullable details.
 */
package com.dalretec.resine.api.bean.action

import com.google.gson.annotations.SerializedName

data class ControlAction(
    val action: String,
    val content: String? = null,
    val time: Long? = null,
    val uri: String? = null,
    @SerializedName(value = "package_name", alternate = ["packagename"])
    val packageName: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val message: String? = null,
    val url: String? = null
)
