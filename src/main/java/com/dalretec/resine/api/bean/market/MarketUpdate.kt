/*
 * Wraps the latest MarketInfo with a tip string and ActionItem list.
 */
package com.dalretec.resine.api.bean.market

import com.dalretec.resine.api.bean.action.ActionItem

data class MarketUpdate(
    val latest: MarketInfo,
    val tip: String,
    val actions: List<ActionItem>
)
