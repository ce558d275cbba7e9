/*
 * Holds one tag with its id, name and icon, as listed in AppInfo.tags.
 */
package com.dalretec.resine.api.bean.app

data class AppTag(
    val id: Int,
    val name: String,
    val icon: String
)
