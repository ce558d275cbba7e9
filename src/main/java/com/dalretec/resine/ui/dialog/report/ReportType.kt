/*
 * Lists the kinds of target a report can be filed against.
 */
package com.dalretec.resine.ui.dialog.report

enum class ReportType {
    APP,
    REPLY
}
