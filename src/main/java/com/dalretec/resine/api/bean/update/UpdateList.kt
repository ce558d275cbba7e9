/*
 * Holds the list of app cards that need an update, defaulting to an empty list.
 */
package com.dalretec.resine.api.bean.update

import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

data class UpdateList(
    @LowerCaseUnderScore
    val needUpdate: List<AppCard> = emptyList()
)
