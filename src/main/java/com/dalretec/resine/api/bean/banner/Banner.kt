/*
 * Pairs an id and banner string with the ActionItem list it carries.
 */
package com.dalretec.resine.api.bean.banner

import com.dalretec.resine.api.bean.action.ActionItem

data class Banner(
    val id: Int,
    val banner: String,
    val actions: List<ActionItem>
)
