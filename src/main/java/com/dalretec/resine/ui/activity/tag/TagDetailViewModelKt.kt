@file:JvmName("TagDetailViewModelKt")

package com.dalretec.resine.ui.activity.tag

/**
 * Matches the 1-based default key the paging sources use.
 */
private const val STARTING_PAGE_INDEX = 1
