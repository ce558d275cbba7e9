package com.dalretec.resine.ui.fragment.mine

import android.graphics.drawable.Drawable

/**
 * Common type for rows in the mine list, such as LoginItem.
 */
sealed interface MineItem

/** The login entry, listed while logged out (the flag the list passes is then always false). */
class LoginItem(@Suppress("UNUSED_PARAMETER") isLoggedIn: Boolean) : MineItem

/** A row with an icon and a [title] that runs [onClick] when tapped. */
class NormalItem(val title: String, val icon: Drawable, val onClick: () -> Unit) : MineItem

/** The updates row, with the number of apps that can be updated, null until it is fetched. */
data class UpdateItem(val count: Int?) : MineItem

/** The log-out entry, listed while logged in. */
class ExitLoginItem : MineItem
