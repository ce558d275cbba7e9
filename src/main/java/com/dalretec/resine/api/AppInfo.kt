/*
 * Carries the app name, version code and signature hash held by SineApi.
 */
package com.dalretec.resine.api

data class AppInfo(
    val name: String = "SineMarket",
    val version: String,
    val signatureHash: Int
)
