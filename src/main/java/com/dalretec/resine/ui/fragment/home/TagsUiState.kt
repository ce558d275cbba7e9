/*
 * Three states the tag list can be in: loading, loaded tags, or an error message.
 */
package com.dalretec.resine.ui.fragment.home

import com.dalretec.resine.api.bean.app.Tag

sealed interface TagsUiState {
    object Loading : TagsUiState
    data class Success(val tags: List<Tag>) : TagsUiState
    data class Error(val message: String) : TagsUiState
}
