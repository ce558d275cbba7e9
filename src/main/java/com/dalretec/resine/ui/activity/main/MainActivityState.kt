package com.dalretec.resine.ui.activity.main

/**
 * What the launch screen shows: progress while Loading, the message of an Error; Success closes it.
 */
sealed interface MainActivityState {
    /**
     * The starting state, shown until loading ends.
     */
    object Loading : MainActivityState
    object Success : MainActivityState
    /**
     * As a data class, two errors with the same message are equal.
     */
    data class Error(val message: String) : MainActivityState
}
