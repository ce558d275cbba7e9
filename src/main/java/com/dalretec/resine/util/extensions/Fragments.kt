/*
 * Replaces the fragment's arguments with a newly built Bundle and returns the fragment for
 * chaining.
 */
package com.dalretec.resine.util.extensions

import android.os.Bundle

import androidx.fragment.app.Fragment

inline fun <T : Fragment> T.putArgument(builder: (Bundle) -> Unit): T {
    return apply {
        val bundle = Bundle()
        builder.invoke(bundle)
        arguments = bundle
    }
}
