// Stand-in for the app-store server, for the app's tests and the start command; not the real server.
// A MockWebServer dispatcher that answers the endpoints the app calls from an in-memory Store.
package com.dalretec.resine.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** A refused request: answered with HTTP 200 and this code and message in the envelope. */
class Refusal(val code: Int, message: String) : Exception(message)

private fun refuse(code: Int, message: String): Nothing = throw Refusal(code, message)

private const val PAGE_SIZE = 15

/**
 * Serves the store over HTTP on 127.0.0.1. Answers use the envelope {"code","msg","data"} with the
 * JSON keys of the app's beans; image and file URLs in answers point back at this server.
 * With [echo] set, every log line is also printed.
 */
class StoreServer(val store: Store = Store.load(), private val echo: Boolean = false) {
    private val server = MockWebServer()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lines = CopyOnWriteArrayList<String>()
    private var base = "" // base url of the request being answered

    /** Notable lines: each request with its answer code, logins, reset codes. */
    val log: List<String> get() = lines

    lateinit var url: HttpUrl
        private set

    /** While set, every API call is refused with it (images and files are still served). */
    @Volatile
    var refusal: Refusal? = null

    /** Binds 127.0.0.1 on [port] (0 = a free one) and returns the base url, ending in "/". */
    fun start(port: Int = 0): HttpUrl {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(store) { answer(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        url = "http://127.0.0.1:${server.port}/".toHttpUrl()
        note("started at $url")
        return url
    }

    fun shutdown() = server.shutdown()

    private fun note(line: String) {
        lines += line
        if (echo) println(line)
    }

    private fun answer(request: RecordedRequest): MockResponse {
        base = request.getHeader("Host")?.let { "http://$it/" } ?: url.toString()
        val call = Call(request)
        var code: Int? = null
        val response = try {
            when {
                call.path.startsWith("/img/") -> image(call.path.removePrefix("/img/"))
                call.path.startsWith("/files/") -> apk(call.path.removePrefix("/files/"))
                else -> when (val data = refusal?.let { throw it } ?: route(call)) {
                    is MockResponse -> data
                    else -> envelope(0, "ok", data).also { code = 0 }
                }
            }
        } catch (e: Refusal) {
            code = e.code
            envelope(e.code, e.message ?: "")
        } catch (e: Exception) {
            MockResponse().setResponseCode(500).setBody(e.toString())
        }
        note("${request.method} ${request.path} -> ${code?.let { "code $it" } ?: response.status}")
        return response
    }

    private fun envelope(code: Int, msg: String, data: Any? = null): MockResponse {
        val body = gson.toJson(linkedMapOf("code" to code, "msg" to msg, "data" to data))
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)
    }

    private fun bytes(data: ByteArray?, type: String) = when (data) {
        null -> MockResponse().setResponseCode(404)
        else -> MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(data))
    }

    private fun image(name: String): MockResponse {
        val data = Regex("[a-z_]+\\.png").matchEntire(name)?.let { javaClass.getResourceAsStream(name)?.use { it.readBytes() } }
        return bytes(data, "image/png")
    }

    private fun apk(name: String): MockResponse {
        val download = Regex("(\\d+)\\.apk").matchEntire(name)?.let { store.download(it.groupValues[1].toInt()) }
        val data = download?.let { d -> ByteArray(d.size) { i -> (i * 31 + d.id * 17).toByte() } }
        return bytes(data, "application/vnd.android.package-archive")
    }

    /** The request with its query and form parameters. */
    private inner class Call(val request: RecordedRequest) {
        val path = request.requestUrl?.encodedPath ?: "/"
        private val isForm = request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true
        private val form = if (isForm) {
            request.body.clone().readUtf8().split('&').filter { it.isNotEmpty() }.associate {
                val (key, value) = (it.split('=', limit = 2) + "").map { part -> URLDecoder.decode(part, "UTF-8") }
                key to value
            }
        } else emptyMap()

        fun param(name: String): String? = request.requestUrl?.queryParameter(name) ?: form[name]
        fun text(name: String) = param(name)?.takeIf { it.isNotBlank() } ?: refuse(400, "$name 不能为空")
        fun int(name: String) = text(name).toIntOrNull() ?: refuse(400, "$name 不是数字")
        fun page() = (param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        fun userOrNull() = request.getHeader("Token")?.let { store.tokens[it] }?.let { store.user(it) }
        fun user() = userOrNull() ?: refuse(401, "请先登录")
        fun app() = store.app(int("appid")) ?: refuse(404, "应用不存在")
    }

    private fun route(c: Call): Any? = when ("${c.request.method} ${c.path}") {
        "POST /user/login" -> {
            val (name, password) = c.text("username") to c.text("password")
            val user = store.users.find { it.username == name } ?: refuse(404, "用户不存在")
            if (user.password != password) refuse(403, "密码错误")
            token(user)
        }
        "POST /user/register" -> {
            val (name, password, qq) = listOf(c.text("username"), c.text("password"), c.text("qq"))
            if (store.users.any { it.username == name }) refuse(400, "用户名已被占用")
            val user = User((store.users.maxOfOrNull { it.id } ?: 0) + 1, name, password, qq, displayName = name)
            store.users += user
            token(user)
        }
        "GET /user/send_forget" -> {
            val username = c.param("username")?.takeIf { it.isNotBlank() }
            val qq = c.param("qq")?.takeIf { it.isNotBlank() }
            if (username == null && qq == null) refuse(400, "username 或 qq 不能为空")
            val user = store.users.find { if (username != null) it.username == username else it.qq == qq }
                ?: refuse(404, "用户不存在")
            val forget = Forget((store.forgets.keys.maxOrNull() ?: 0) + 1, user.id, "%06d".format(Random.nextInt(1_000_000)))
            store.forgets[forget.id] = forget
            note("forget ${forget.id} code ${forget.code} user ${user.username}")
            forget.id
        }
        "POST /user/check_forget" -> {
            val forget = store.forgets[c.int("id")] ?: refuse(404, "找回请求不存在")
            if (forget.code != c.text("code")) refuse(403, "验证码错误")
            val password = c.text("password")
            store.user(forget.userId)!!.password = password
            store.forgets.remove(forget.id)
            true
        }
        "GET /user/destory_token" -> {
            c.request.getHeader("Token")?.let { store.tokens.remove(it) }
            true
        }
        "GET /app/info" -> {
            val app = c.app()
            val user = c.userOrNull()
            user?.history?.run { remove(app.id); add(0, app.id) }
            info(app, user)
        }
        "GET /app/list" -> when {
            c.param("tag") != null -> {
                val tag = c.int("tag")
                pageOf(store.newest().filter { tag in it.tags }.map(::card), c.page())
            }
            c.param("keyword") != null -> {
                val keyword = c.param("keyword")!!
                pageOf(store.newest().filter { it.appName.contains(keyword, ignoreCase = true) }.map(::card), c.page())
            }
            c.param("packagename") != null -> pageOf(store.versions(c.param("packagename")!!).map(::card), c.page())
            else -> pageOf(store.newest().shuffled().map(::card), 1)
        }
        "GET /app/like" -> {
            val (user, app) = c.user() to c.app()
            if (app.id !in user.favourites) {
                user.favourites.add(0, app.id)
                app.favouriteCount++
            }
            true
        }
        "GET /app/dislike" -> {
            val (user, app) = c.user() to c.app()
            if (user.favourites.remove(app.id)) app.favouriteCount--
            true
        }
        "GET /banner/list" -> store.banners.map { linkedMapOf("id" to it.id, "banner" to img(it.image), "actions" to it.actions) }
        "GET /tag/list" -> store.tags.map(::tag).let { linkedMapOf("total" to it.size, "list" to it) }
        "GET /download/app" -> c.app().downloads.map {
            linkedMapOf("id" to it.id, "name" to it.name, "url" to "${base}files/${it.id}.apk")
        }
        "GET /reply/list" -> {
            val app = c.app()
            val top = store.children(-1).filter { it.appId == app.id }
                .sortedWith(compareByDescending<Reply> { it.sendTime }.thenByDescending { it.id })
            pageOf(top.map(::reply), c.page())
        }
        "GET /reply/get" -> reply(store.reply(c.int("replyid")) ?: refuse(404, "回复不存在"))
        "GET /reply/children" -> {
            val father = store.reply(c.int("fatherid")) ?: refuse(404, "回复不存在")
            pageOf(store.children(father.id).sortedBy { it.sendTime }.map(::reply), c.page())
        }
        "POST /reply/send" -> {
            val (user, app) = c.user() to c.app()
            val content = c.text("content")
            val father = c.param("father")?.takeIf { it.isNotBlank() }?.let { c.int("father") } ?: -1
            if (father != -1 && store.reply(father) == null) refuse(404, "回复不存在")
            val device = listOfNotNull(c.request.getHeader("Device-Brand"), c.request.getHeader("Device-Board")).joinToString(" ")
            val version = c.request.getHeader("App-Version")?.toIntOrNull() ?: 0
            val id = (store.replies.maxOfOrNull { it.id } ?: 0) + 1
            store.replies += Reply(id, app.id, content, now(), father, device, version, user.id)
            id
        }
        "POST /report/app" -> {
            val (user, app) = c.user() to c.app()
            store.reports += Report(user.id, REPORT_APP, app.id, c.text("content"), app.appName, now())
            null
        }
        "POST /report/reply" -> {
            val user = c.user()
            val reply = store.reply(c.int("replyid")) ?: refuse(404, "回复不存在")
            store.reports += Report(user.id, REPORT_REPLY, reply.id, c.text("content"), reply.content, now())
            null
        }
        "GET /report/list" -> {
            val user = c.user()
            pageOf(store.reports.filter { it.userId == user.id }.reversed().map(::report), c.page())
        }
        "POST /app/check" -> {
            val local = try {
                Store.gson.fromJson(c.text("local_list"), Array<LocalApp>::class.java)
            } catch (e: JsonParseException) {
                refuse(400, "local_list 格式错误")
            }
            val need = local.mapNotNull { posted ->
                val newest = store.versions(posted.packageName).firstOrNull()
                newest?.takeIf { it.versionCode > posted.versionCode }?.let { card(it, posted) }
            }
            linkedMapOf("need_update" to need)
        }
        "GET /user/upload" -> {
            val user = c.user()
            pageOf(store.apps.filter { it.uploader == user.id }.sortedByDescending { it.uploadTime }.map(::card), c.page())
        }
        "GET /user/favourite" -> pageOf(c.user().favourites.mapNotNull(store::app).map(::card), c.page())
        "GET /user/history" -> pageOf(c.user().history.mapNotNull(store::app).map(::card), c.page())
        else -> MockResponse().setResponseCode(404)
    }

    /** Issues a new token for [user], as login and register answer. */
    private fun token(user: User) = UUID.randomUUID().toString().replace("-", "").also {
        store.tokens[it] = user.id
        note("login ${user.username}")
    }

    private fun now() = System.currentTimeMillis() / 1000

    private fun img(name: String) = "${base}img/$name.png"

    private fun pageOf(items: List<Any>, page: Int) =
        linkedMapOf("total" to items.size, "list" to items.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE))

    private fun tag(t: Tag) = linkedMapOf("id" to t.id, "name" to t.name, "icon" to img(t.icon))

    private fun display(u: User) =
        linkedMapOf("id" to u.id, "username" to u.username, "user_avatar" to img(u.avatar), "display_name" to u.displayName)

    private fun card(a: App, old: LocalApp? = null) = linkedMapOf(
        "id" to a.id, "package_name" to a.packageName, "app_icon" to img(a.icon), "app_name" to a.appName,
        "version_code" to a.versionCode, "version_name" to a.versionName, "app_type" to a.appType,
        "app_version_type" to a.appVersionType, "app_abi" to a.appAbi, "app_sdk_min" to a.appSdkMin,
        "version_count" to store.versions(a.packageName).size, "audit_status" to a.auditStatus,
        "old_version_name" to old?.versionName, "old_version_code" to old?.versionCode,
    )

    private fun info(a: App, user: User?) = linkedMapOf(
        "id" to a.id, "package_name" to a.packageName, "app_icon" to img(a.icon), "app_name" to a.appName,
        "version_code" to a.versionCode, "version_name" to a.versionName, "app_type" to a.appType,
        "app_version_type" to a.appVersionType, "app_abi" to a.appAbi, "app_sdk_min" to a.appSdkMin,
        "app_sdk_target" to a.appSdkTarget, "app_is_wearos" to a.appIsWearos,
        "download_size" to String.format(Locale.ROOT, "%.1f KB", (a.downloads.firstOrNull()?.size ?: 0) / 1024.0),
        "download_count" to a.downloadCount, "app_describe" to a.appDescribe, "app_update_log" to a.appUpdateLog,
        "upload_message" to a.uploadMessage, "upload_time" to a.uploadTime, "update_time" to a.updateTime,
        "is_favourite" to if (user != null && a.id in user.favourites) 1 else 0, "favourite_count" to a.favouriteCount,
        "app_developer" to a.appDeveloper, "app_source" to a.appSource, "audit_status" to a.auditStatus,
        "audit_reason" to a.auditReason, "app_previews" to a.previews.map(::img),
        "tags" to a.tags.mapNotNull(store::tag).map(::tag),
        "user" to display(store.user(a.uploader)!!), "audit_user" to display(store.user(a.auditor)!!),
        "verify_user" to display(store.user(a.auditor)!!),
    )

    private fun reply(r: Reply, withFather: Boolean = true): Map<String, Any?> {
        val sender = store.user(r.sender)!!
        return linkedMapOf(
            "id" to r.id, "app_id" to r.appId, "content" to r.content, "send_time" to r.sendTime,
            "father_reply_id" to r.father, "send_devices" to r.device, "send_version" to r.version,
            "official" to sender.official, "sender" to display(sender),
            "father_reply" to store.reply(r.father)?.takeIf { withFather }?.let { reply(it, false) },
            "childCount" to store.children(r.id).size,
        )
    }

    private fun report(r: Report) = linkedMapOf(
        "report_type" to r.type, "report_id" to r.targetId, "report_reason" to r.reason, "report_title" to r.title,
        "report_status" to r.status, "report_reply" to r.reply, "report_time" to r.time, "reply_time" to r.replyTime,
    )
}
