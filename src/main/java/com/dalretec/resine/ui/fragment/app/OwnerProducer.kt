/*
 * Adapts an untyped producer into one that returns a ViewModelStoreOwner.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    ownerProducer: Function0<Any?>
) : Function0<ViewModelStoreOwner> {
    val ownerProducer: Function0<Any?> = ownerProducer
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws ClassCastException when the produced value is not a ViewModelStoreOwner,
        // null included.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
