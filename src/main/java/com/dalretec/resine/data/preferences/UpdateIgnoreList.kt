/*
 * Keeps a list of UpdateIgnore entries as one JSON string in the preferences store. Reads parse
 * that string, and each add or remove rewrites the whole string inside a single edit.
 */
package com.dalretec.resine.data.preferences

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dalretec.resine.util.GsonUtils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object UpdateIgnoreList {
    /**
     * Lets only one put or remove run at a time, so two concurrent read-modify-write edits cannot
     * overwrite each other's change.
     */
    private val mutex = Mutex()

    fun get(ignoreList: String = LocalData.preferences.ignoreList) : List<UpdateIgnore> {
        return ignoreList.let {
            try {
                return@let GsonUtils.gson.fromJson<List<UpdateIgnore>>(it, object : TypeToken<List<UpdateIgnore>>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }

            // Malformed JSON is logged and reads as an empty list.
            return@let null
        } ?: emptyList()
    }

    suspend fun put(updateIgnore: UpdateIgnore) {
        mutex.withLock {
            LocalData.edit {
                // A missing key parses as "[]", so the first put stores a one-element list.
                it[PreferencesKeys.IGNORE_LIST] = GsonUtils.toJson(get(it[PreferencesKeys.IGNORE_LIST] ?: "[]").toMutableList().apply {
                    add(updateIgnore)
                })
            }
        }
    }

    suspend fun remove(updateIgnore: UpdateIgnore) {
        mutex.withLock {
            LocalData.edit {
                it[PreferencesKeys.IGNORE_LIST] = GsonUtils.toJson(get(it[PreferencesKeys.IGNORE_LIST] ?: "[]").toMutableList().apply {
                    // Only the first equal entry is removed, so duplicates left by repeated puts
                    // survive.
                    remove(updateIgnore)
                })
            }
        }
    }
}
