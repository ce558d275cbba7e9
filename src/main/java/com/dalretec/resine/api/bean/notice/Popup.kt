/*
 * Carries only the numeric id of a popup.
 */
package com.dalretec.resine.api.bean.notice

data class Popup(
    val id: Int
)
