package com.dalretec.resine.data.preferences

/**
 * An app whose updates are ignored; a data class, so UpdateIgnoreList.remove finds it by equality.
 */
data class UpdateIgnore(val packageName: String)
