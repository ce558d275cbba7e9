package com.dalretec.resine.data.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one preferences file, read and written through LocalData.
 */
val Context.dataStore by preferencesDataStore(name = "preferences")
