/*
 * Builds and binds the list row for the login entry: a card holding a vertical pair of texts, a
 * 14sp prompt with an icon and a dimmer 12sp hint below it. createView lays out the view tree with
 * Hikage. bindView ignores the item's data and only makes the whole row open the login screen when
 * tapped.
 */
package com.dalretec.resine.ui.fragment.mine

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.updateMargins

import com.google.android.material.card.MaterialCardView
import com.torsazo.betterandroid.ui.extension.view.updateCompoundDrawablesWithIntrinsicBounds
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.HikageableTyped
import com.torsazo.hikage.extension.widget.vertical
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.login.LoginActivity
import com.dalretec.resine.util.extensions.updateMarginsRelativeCompat

class LoginItemDelegate : ItemHikageDelegate<LoginItem>() {

    override fun createView(): Hikage.Delegate<*> = HikageableTyped<ViewGroup.MarginLayoutParams> {
        ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
            lparams = widthMatchParent {
                updateMargins(8.dp, 1.dp)
            },
            init = {
                setContentPadding(4.dp, 4.dp, 4.dp, 4.dp)
            }
        ) {
            ViewGroup<LinearLayout, LinearLayout.LayoutParams>(
                lparams = widthMatchParent {
                    updateMargins(4.dp, 1.dp)
                },
                init = {
                    vertical()
                }
            ) {
                View<TextView>(
                    lparams = LayoutParams {
                        updateMargins(top = 1.dp)
                    }
                ) {
                    setTextSize(14f)
                    // The drawable is drawn at its intrinsic size beside the prompt text.
                    updateCompoundDrawablesWithIntrinsicBounds(drawableRes(R.drawable.emergency_home_24px))
                    text = "点击此处登录"
                }

                View<TextView>(
                    lparams = LayoutParams {
                        // A relative start margin makes the hint's indent follow the layout
                        // direction, and the top and bottom margins space it from the prompt and
                        // the card edge.
                        updateMarginsRelativeCompat(
                            start = 2.dp,
                            top = 1.dp,
                            bottom = 2.dp
                        )
                    }
                ) {
                    // The lower alpha makes the hint read as secondary to the prompt above it.
                    alpha = 0.8f
                    setTextSize(12f)

                    text = "登录后即可体验完整功能"
                }
            }
        }
    }

    override fun bindView(hikage: Hikage, item: LoginItem) = with(hikage) {
        // The listener is set on the card root, so a tap anywhere in the row starts LoginActivity
        // from the view's own context.
        root.setOnClickListener {
            root.context.apply {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
    }
}
