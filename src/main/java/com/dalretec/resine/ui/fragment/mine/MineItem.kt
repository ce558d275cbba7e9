package com.dalretec.resine.ui.fragment.mine

/**
 * Common type for rows in the mine list, such as LoginItem.
 */
sealed interface MineItem
