/*
 * Exposes the DataStore preferences as a typed UserPreferences snapshot and lets callers edit
 * them. PreferenceMapCollector turns each Preferences emission into a snapshot, filling missing
 * keys with defaults. A StateFlow, started eagerly in applicationScope, holds the latest snapshot.
 * Writes made through edit go to the same DataStore, so they flow back into this StateFlow.
 */
package com.dalretec.resine.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.dalretec.resine.applicationContext
import com.dalretec.resine.applicationScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

object LocalData {
    /**
     * Holds null until DataStore emits its first snapshot; Eagerly starts collecting when the flow
     * is created, not when the first subscriber arrives.
     */
    val userPreferencesFlow: StateFlow<UserPreferences?> = object : Flow<UserPreferences> {
        override suspend fun collect(collector: FlowCollector<UserPreferences>) {
            applicationContext.dataStore.data.collect(PreferenceMapCollector(collector))
        }
    }.stateIn(
        scope = applicationScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    private class PreferenceMapCollector(private val collector: FlowCollector<UserPreferences>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Missing keys get defaults: token "", uiScale 1.0f, animation on, ignoreList "[]",
            // and false for the other three flags.
            val accountToken = value[PreferencesKeys.ACCOUNT_TOKEN] ?: ""
            val initialized = value[PreferencesKeys.INITIALIZED] ?: false
            val uiScale = value[PreferencesKeys.UI_SCALE] ?: 1.0f
            val agreementState = value[PreferencesKeys.AGREEMENT_STATE] ?: false
            val privacyState = value[PreferencesKeys.PRIVACY_STATE] ?: false
            val animationEnabled = value[PreferencesKeys.ANIMATION_ENABLED] ?: true
            val ignoreList = value[PreferencesKeys.IGNORE_LIST] ?: "[]"

            collector.emit(
                UserPreferences(
                    accountToken,
                    initialized,
                    uiScale,
                    agreementState,
                    privacyState,
                    animationEnabled,
                    ignoreList
                )
            )
        }

    }

    val preferences: UserPreferences get() {
        // Returns the cached snapshot once one has loaded; before that it blocks the calling
        // thread until the first non-null snapshot arrives, so the !! cannot throw.
        return userPreferencesFlow.value ?: runBlocking {
            userPreferencesFlow.first { it != null }
        }!!
    }

    suspend fun edit(transform: suspend (MutablePreferences) -> Unit) = applicationContext.dataStore.edit(transform)
    
}
