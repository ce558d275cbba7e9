package com.dalretec.hikage.recyclerview

/**
 * 创建一个基于 [Hikage] 的多类型代理，使用 DSL 构建器来实现。
 */
fun <T : Any> hikageItem(
    @BuilderInference builder: HikageItemBuilder<T>.() -> Unit
): ItemHikageDelegate<T> = HikageItemBuilder<T>().apply(builder).build()
