/*
 * Computed once when loaded; isScreenRound needs API 23, so older devices report false.
 */
package com.dalretec.resine.util

import android.content.res.Resources
import android.os.Build

val isRound: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Resources.getSystem().configuration.isScreenRound
