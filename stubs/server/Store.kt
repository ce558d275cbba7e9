// Stand-in for the app-store server, for the app's tests and the start command; not the real server.
// This file holds its in-memory data, read from seed.json (snake_case keys) beside these classes.
package com.dalretec.resine.server

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray

// Every constructor parameter has a default, so Gson builds these through the no-arg constructor
// and keeps the defaults for keys the seed leaves out.

class User(
    val id: Int = 0,
    val username: String = "",
    var password: String = "",
    val qq: String = "",
    val displayName: String = "",
    val avatar: String = "grey",
    val official: String = "",
    val favourites: MutableList<Int> = mutableListOf(), // app ids, newest first
    val history: MutableList<Int> = mutableListOf(), // app ids, newest first
)

class Tag(val id: Int = 0, val name: String = "", val icon: String = "")

class Download(val id: Int = 0, val name: String = "", val size: Int = 4096)

class App(
    val id: Int = 0,
    val packageName: String = "",
    val appName: String = "",
    val icon: String = "blue",
    val versionCode: Int = 1,
    val versionName: String = "1.0",
    val appType: String = "应用",
    val appVersionType: String = "官方版",
    val appAbi: Int = 6,
    val appSdkMin: Int = 21,
    val appSdkTarget: Int = 33,
    val appIsWearos: Int = 0,
    val downloadCount: Int = 0,
    val appDescribe: String = "",
    val appUpdateLog: String = "",
    val uploadMessage: String = "",
    val uploadTime: Long = 0,
    val updateTime: Long = 0,
    var favouriteCount: Int = 0,
    val appDeveloper: String = "",
    val appSource: String = "",
    val auditStatus: Int = 1,
    val auditReason: String = "",
    val previews: List<String> = emptyList(), // image names
    val tags: List<Int> = emptyList(), // tag ids
    val uploader: Int = 0, // user id
    val auditor: Int = 0, // user id, shown as audit_user and verify_user
    val downloads: List<Download> = emptyList(),
)

class Reply(
    val id: Int = 0,
    val appId: Int = 0,
    val content: String = "",
    val sendTime: Long = 0,
    val father: Int = -1, // -1 for a top-level reply
    val device: String = "",
    val version: Int = 0,
    val sender: Int = 0, // user id
)

class Banner(val id: Int = 0, val image: String = "", val actions: JsonArray = JsonArray())

class Report(
    val userId: Int,
    val type: Int, // REPORT_APP or REPORT_REPLY
    val targetId: Int,
    val reason: String,
    val title: String,
    val time: Long,
    val status: Int = 0,
    val reply: String = "",
    val replyTime: Long = 0,
)

class Forget(val id: Int, val userId: Int, val code: String)

/** A posted local_list entry of /app/check. */
class LocalApp(val packageName: String = "", val versionCode: Int = 0, val versionName: String = "")

const val REPORT_APP = 1
const val REPORT_REPLY = 2

class Store(
    val users: MutableList<User> = mutableListOf(),
    val tags: List<Tag> = emptyList(),
    val apps: List<App> = emptyList(),
    val banners: List<Banner> = emptyList(),
    val replies: MutableList<Reply> = mutableListOf(),
) {
    val tokens = mutableMapOf<String, Int>() // token -> user id
    val forgets = mutableMapOf<Int, Forget>() // reset requests by id, code readable by tests
    val reports = mutableListOf<Report>()

    fun user(id: Int) = users.find { it.id == id }
    fun app(id: Int) = apps.find { it.id == id }
    fun tag(id: Int) = tags.find { it.id == id }
    fun reply(id: Int) = replies.find { it.id == id }
    fun download(id: Int) = apps.flatMap { it.downloads }.find { it.id == id }

    /** All versions of a package, highest version code first. */
    fun versions(packageName: String) = apps.filter { it.packageName == packageName }.sortedByDescending { it.versionCode }

    /** The newest version of every package, in seed order. */
    fun newest() = apps.map { it.packageName }.distinct().map { versions(it).first() }

    fun children(father: Int) = replies.filter { it.father == father }

    companion object {
        val gson: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        /** Reads a fresh store from the classpath resource com/dalretec/resine/server/seed.json. */
        fun load(): Store {
            val stream = checkNotNull(Store::class.java.getResourceAsStream("seed.json")) { "seed.json not on the classpath" }
            return stream.reader(Charsets.UTF_8).use { gson.fromJson(it, Store::class.java) }
        }
    }
}
