/*
 * Defines the typed DataStore keys that LocalData reads. The string names are what gets stored, so
 * renaming one leaves values saved under the old name unread.
 */
package com.dalretec.resine.data.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val ACCOUNT_TOKEN = stringPreferencesKey("account_token")
    val INITIALIZED = booleanPreferencesKey("initialized")
    val UI_SCALE = floatPreferencesKey("ui_scale")
    val AGREEMENT_STATE = booleanPreferencesKey("agreement")
    val PRIVACY_STATE = booleanPreferencesKey("privacy")
    val ANIMATION_ENABLED = booleanPreferencesKey("animation_enabled")
    val IGNORE_LIST = stringPreferencesKey("ignore_list")
}
