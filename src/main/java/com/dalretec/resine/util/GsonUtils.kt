/*
 * Holds one shared Gson, built lazily on first use, that writes null fields and leaves HTML
 * characters unescaped. Both parse helpers return null on malformed JSON. Other Gson exceptions
 * still propagate.
 */
package com.dalretec.resine.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

object GsonUtils {

    val gson: Gson by lazy {
        GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .create()
    }

    fun toJson(obj: Any?): String {
        return gson.toJson(obj)
    }

    /**
     * The reified type token keeps generic arguments, such as List<ActionItem>, which the Class
     * overload cannot express.
     */
    inline fun <reified T : Any> fromJson(json: String): T? {
        return try {
            gson.fromJson(json, object : TypeToken<T?>() {}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    @Deprecated(
        "Use reified fromJson<T> instead", ReplaceWith(
            "fromJson<T>(json)"
        )
    )
    fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }
}
