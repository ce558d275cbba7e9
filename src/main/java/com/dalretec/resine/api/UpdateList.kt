/*
 * Serialises the package name, version code and version name of each installed package into a JSON
 * array string.
 */
package com.dalretec.resine.api

import android.content.Context
import android.content.pm.PackageManager
import com.dalretec.resine.api.bean.update.UpdateRequestApp
import com.dalretec.resine.api.httplib.gson

object UpdateList {

    fun getBody(context: Context): String {
        val apps = mutableListOf<UpdateRequestApp>()
        // Any failure while listing packages is swallowed; packages added before it stay, and an
        // empty list serialises as "[]".
        runCatching {
            val packages = context.packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
            packages.forEach {
                apps.add(
                    UpdateRequestApp(
                        packageName = it.packageName,
                        versionCode = it.versionCode,
                        versionName = it.versionName ?: ""
                    )
                )
            }
        }
        return gson.toJson(apps)
    }
}
