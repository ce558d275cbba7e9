/*
 * Carries the device brand and board held by SineApi, with defaults.
 */
package com.dalretec.resine.api

data class DeviceInfo(
    val brand: String = "huawei",
    val board: String = "su7",
)
