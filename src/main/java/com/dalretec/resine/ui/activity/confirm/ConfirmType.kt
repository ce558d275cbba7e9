/*
 * Tells apart the two documents to confirm: user agreement and privacy policy.
 */
package com.dalretec.resine.ui.activity.confirm

enum class ConfirmType {
    AGREEMENT, // 用户协议
    PRIVACY    // 隐私政策
}
