package com.dalretec.resine.api.bean.action

// 内部列表项
data class ActionItem(
    val action: ControlAction
)
