package com.dalretec.hikage.recyclerview

import com.torsazo.hikage.core.Hikage

/**
 * 一个使用生成器模式为 [HikageDelegate] 子类创建实例的抽象基类。
 *
 * @param R 由构建器构建的最终对象的类型 (例如, [ItemHikageDelegate])。
 * @param T 与代理关联的数据模型的类型 (例如, 列表项的数据类型)。
 */
abstract class HikageAbstractBuilder<R, T> {

    /**
     * Both lambdas stay null until the matching setter runs; build results read them lazily, so a
     * later set still takes effect.
     */
    internal var createView: ((R) -> HDelegate<*>)? = null
    internal var bindView: ((R, Hikage, T) -> Unit)? = null

    /**
     * 设置用于创建视图的 Hikage Delegate 的工厂 lambda。
     */
    fun createView(block: R.() -> HDelegate<*>) {
        // A second call replaces the earlier lambda; only the last one is kept.
        createView = block
    }

    /**
     * 设置用于将数据绑定到已创建视图的 lambda。
     */
    fun bindView(block: R.(Hikage, T) -> Unit) {
        bindView = block
    }

    // 声明一个抽象的 build 方法，由子类具体实现。
    abstract fun build(): R
}
