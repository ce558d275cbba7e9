/*
 * Exposes a fixed fragment as a function that returns it on every call.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.fragment.app.Fragment

internal class FragmentProducer(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
