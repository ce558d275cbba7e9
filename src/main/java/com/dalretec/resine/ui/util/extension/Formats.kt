/*
 * Formats epoch timestamps as date text, treating ten-digit values as seconds.
 */
package com.dalretec.resine.ui.util.extension

import com.elvishew.xlog.XLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 将时间戳格式化为字符串
 *
 * 如果传入的时间戳为 10 位数，则视为秒级时间戳，将转换为毫秒级时间戳后再进行格式化。
 *
 * 默认格式为 `yyyy-MM-dd HH:mm:ss`
 *
 * @param format 要格式化的时间戳字符串的格式
 *
 * @return 格式化后的时间戳字符串，如果格式化失败，则返回原始时间戳字符串
 */
fun Long.formatToDate(format: String = "yyyy-MM-dd HH:mm:ss"): String =
    try {
        // A ten-digit value such as 1700000000 counts as seconds and becomes 1700000000000
        // milliseconds; any other digit count is used as milliseconds.
        val newTime = if (toString().length == 10) this * 1000 else this
        SimpleDateFormat(format, Locale.getDefault()).format(Date(newTime))
    } catch (e: Exception) {
        XLog.e(e)
        this.toString()
    }
