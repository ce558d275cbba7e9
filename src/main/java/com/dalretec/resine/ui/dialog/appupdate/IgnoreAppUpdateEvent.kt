/*
 * Wraps a single UpdateIgnore value as an immutable event object.
 */
package com.dalretec.resine.ui.dialog.appupdate

import com.dalretec.resine.data.preferences.UpdateIgnore

data class IgnoreAppUpdateEvent(
    val ignore: UpdateIgnore
)
