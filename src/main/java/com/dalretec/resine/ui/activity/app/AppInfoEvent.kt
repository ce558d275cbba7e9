package com.dalretec.resine.ui.activity.app

/**
 * One-shot results of adding the app to, or removing it from, the favourites; the error ones
 * carry the reason.
 */
sealed interface AppInfoEvent {
    /**
     * A result with nothing to report is an object. One with a reason is a data class.
     */
    object FavouriteSuccess : AppInfoEvent
    data class FavouriteError(val message: String) : AppInfoEvent
    object DisFavouriteSuccess : AppInfoEvent
    data class DisFavouriteError(val message: String) : AppInfoEvent
}
