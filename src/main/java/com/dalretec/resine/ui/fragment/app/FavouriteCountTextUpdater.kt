/*
 * Writes the favourite count from the app info state into a TextView.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.TextView

import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.app.AppInfoUiState

class FavouriteCountTextUpdater(private val textView: TextView) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        // Any state other than Success leaves the previous text in place.
        if (state is AppInfoUiState.Success) {
            textView.text = textView.context.getString(
                R.string.favourite_count,
                state.app.favouriteCount
            )
        }
    }
}
