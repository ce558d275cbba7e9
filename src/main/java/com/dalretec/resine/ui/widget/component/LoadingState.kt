/*
 * Names the four states a LoadingView can be put in.
 */
package com.dalretec.resine.ui.widget.component

enum class LoadingState {
    LOADING, HIDDEN, ERROR, EMPTY
}
