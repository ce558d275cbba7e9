package com.dalretec.hikage.recyclerview

import com.torsazo.hikage.core.Hikage

/**
 * 一个用于构建基于 [Hikage] 的多类型应用 [ItemHikageDelegate] 的构建器类。
 *
 * 实例通过传递给 `hikageItem` DSL 方法的 lambda 在内部创建。
 *
 * 它的角色是收集所有必要的组件 (`createView` 和 `bindView` lambda)，
 * 然后创建最终的 [ItemHikageDelegate] 对象实例。
 *
 * @param T 与项目关联的数据类型。
 */
class HikageItemBuilder<T : Any> : HikageAbstractBuilder<ItemHikageDelegate<T>, T>() {

    /**
     * Each call returns a new delegate object that still shares this builder's lambdas.
     */
    override fun build(): ItemHikageDelegate<T> {
        // 两个 lambda 在调用时才从构建器读取
        return object : ItemHikageDelegate<T>() {
            /**
             * Throws IllegalStateException at view creation, not at build time, if createView was
             * never set.
             */
            override fun createView(): HDelegate<*> =
                this@HikageItemBuilder.createView?.invoke(this) ?: error("createView must not be null")

            override fun bindView(hikage: Hikage, item: T) {
                // If bindView was never set, binding does nothing and views keep their created
                // state.
                this@HikageItemBuilder.bindView?.invoke(this, hikage, item)
            }
        }
    }

}
