/*
 * Turns each favourite or unfavourite result from the view model into a short message shown
 * through msg. The two failure cases add the event's own message text after the prefix, and the
 * two success cases show a fixed text.
 */
package com.dalretec.resine.ui.fragment.app

import com.dalretec.resine.ui.activity.app.AppInfoEvent
import com.dalretec.resine.ui.util.msg
import kotlinx.coroutines.flow.FlowCollector

internal object AppInfoEventCollector : FlowCollector<AppInfoEvent> {
    override suspend fun emit(value: AppInfoEvent) {
        when (value) {
            is AppInfoEvent.FavouriteError -> msg("收藏失败：${value.message}")
            AppInfoEvent.FavouriteSuccess -> msg("收藏成功")
            is AppInfoEvent.DisFavouriteError -> msg("取消收藏失败：${value.message}")
            AppInfoEvent.DisFavouriteSuccess -> msg("取消收藏成功")
        }
    }
}
