/*
 * Two ways of identifying a forgotten account: QQ or username.
 */
package com.dalretec.resine.ui.activity.login

enum class ForgetType {
    QQ, USERNAME
}
