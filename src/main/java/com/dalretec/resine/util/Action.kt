/*
 * Runs a list of server-described action items in order against a given context, choosing the
 * behaviour from each item's action string. Items that lack the data they need are skipped with
 * continue. The try wraps the whole loop, so one exception stops every later item and is only
 * logged.
 */
package com.dalretec.resine.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process

import com.elvishew.xlog.XLog
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.action.ActionItem
import com.dalretec.resine.ui.util.msg

object Action {
    fun doAction(context: Context, actions: List<ActionItem>) {
        runCatching {
            for (item in actions) {
                when (item.action.action) {
                    "open" -> {
                        // A null uri still builds the intent, with no data attached.
                        context.startActivity(Intent(Intent.ACTION_VIEW, item.action.uri?.let { Uri.parse(it) }))
                    }
                    "uninstall" -> {
                        val packageName = item.action.packageName ?: continue
                        // An absent package throws NameNotFoundException, read as null: the item is skipped.
                        runCatching { context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) }.getOrNull()
                            ?: continue
                        val intent = Intent(Intent.ACTION_DELETE)
                        intent.data = Uri.parse("package:$packageName")
                        context.startActivity(intent)
                    }
                    "open_package" -> {
                        val packageName = item.action.packageName ?: continue
                        // Packages without a launchable activity return null and are skipped.
                        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: continue
                        context.startActivity(intent)
                    }
                    "finish" -> {
                        // With a non-activity context, finish is silently ignored.
                        if (context is Activity) {
                            context.finish()
                        }
                    }
                    "toast" -> {
                        item.action.content?.let { msg(it) }
                    }
                    "alert", "dialog" -> {
                        // Needs an activity's context: a dialog cannot show from the application's.
                        AlertDialog.Builder(context).setTitle(item.action.title).setMessage(item.action.message)
                            .setPositiveButton(R.string.confirm, null).show()
                    }
                    "exit" -> {
                        // This ends the app's own process, so no later item in the list runs.
                        Process.killProcess(Process.myPid())
                    }
                    else -> {
                        // An unknown action name is logged and the loop moves on to the next item.
                        XLog.w("Action", "Unknown action: ${item.action}")
                    }
                }
            }
        }.onFailure {
            XLog.e("Action", it)
        }
    }
}
