/*
 * Logs the view tree of a Hikage layout to Logcat under one tag, one line per view with two more
 * spaces of indent per depth level. printViewHierarchy inverts the Hikage name-to-id map once and
 * passes it down the depth-first walk, so each view's id is shown by its Hikage name first, then
 * by its resource entry name, then as bare hex.
 */
package com.dalretec.resine.ui.util

import android.content.res.Resources
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage

object ViewHierarchyPrinter {
    private const val TAG = "ViewHierarchy"

    fun printViewHierarchy(hikage: Hikage) {
        Log.d(TAG, "==================== VIEW HIERARCHY START ====================")
        
        // If two names map to the same id, toMap keeps the last pair, so only that name is printed
        // for the id.
        val reverseIdMap =
            hikage.viewIds.map { (name, id) -> id to name }.toMap()

        printViewRecursive(hikage.root, "", reverseIdMap)
        Log.d(TAG, "===================== VIEW HIERARCHY END =====================")
    }

    private fun printViewRecursive(view: View, indent: String, reverseIdMap: Map<Int, String>) {
        val idString = getReadableId(view, reverseIdMap)
        Log.d(TAG, "$indent${view::class.simpleName} { $idString }")

        if (view is ViewGroup) {
            val newIndent = "$indent  "
            // Children go in index order and each subtree is printed fully before its next
            // sibling.
            for (i in 0 until view.childCount) {
                printViewRecursive(view.getChildAt(i), newIndent, reverseIdMap)
            }
        }
    }

    private fun getReadableId(view: View, reverseIdMap: Map<Int, String>): String {
        val viewId = view.id
        if (viewId == View.NO_ID) {
            return "id: NO_ID"
        }

        val hexId =
            "0x" + Integer.toHexString(viewId)

        val hikageIdName = reverseIdMap[viewId]
        if (hikageIdName != null) {
            return "hikageId: \"$hikageIdName\", hex: $hexId"
        }

        // An id with no resource entry makes getResourceEntryName throw NotFoundException, which
        // is caught and reported as dynamic.
        return try {
            val resourceEntryName = view.resources.getResourceEntryName(viewId)
            "resourceId: R.id.$resourceEntryName, hex: $hexId"
        } catch (_: Resources.NotFoundException) {
            "hex: $hexId (dynamic)"
        }
    }
}
