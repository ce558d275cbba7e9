package com.dalretec.resine.api.bean.app

/**
 * The tag list's entries have the same fields as an app's tags.
 */
typealias Tag = AppTag
