/*
 * Click handler that opens a ReportDialog for the current app, passing report type APP and the
 * fragment's appId as arguments.
 */
package com.dalretec.resine.ui.fragment.app

import android.os.Bundle
import android.view.View
import com.dalretec.resine.ui.dialog.report.ReportDialog
import com.dalretec.resine.ui.dialog.report.ReportType

class ReportOnClickListener(private val appInfoFragment: AppInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = ReportDialog().apply {
            arguments = Bundle().apply {
                putSerializable("reportType", ReportType.APP)
                putInt("appId", appInfoFragment.appId)
            }
        }
        // The dialog is shown through the fragment's child fragment manager, so it is bound to
        // that fragment, and it is tagged "report".
        dialog.show(appInfoFragment.childFragmentManager, "report")
    }
}
