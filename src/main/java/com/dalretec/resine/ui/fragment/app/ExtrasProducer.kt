/*
 * Supplies CreationExtras for ViewModel creation. A caller-supplied producer takes priority, and
 * the lazily resolved owner's default extras are the fallback.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProducer(
    val extrasProducer: Function0<CreationExtras?>?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // The owner is resolved only when no custom producer exists or it returned null, so the
        // Lazy is otherwise left unresolved.
        val owner = ownerDelegate.value
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            null
        }
        // An owner without default extras yields CreationExtras.Empty, so the result is never
        // null.
        return extras ?: CreationExtras.Empty
    }
}
