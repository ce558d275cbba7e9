package com.dalretec.resine.api

/**
 * A response the server refused: its nonzero code and its message.
 */
class ApiException(val code: Int, val msg: String) : Exception(msg)
