/*
 * Handles a view click by doing nothing, because onClick has an empty body.
 */
package com.dalretec.resine.ui.fragment.app

import android.view.View

class InfoCardClickListener11 : View.OnClickListener {
    override fun onClick(it: View) {
    }
}
