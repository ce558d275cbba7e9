/*
 * Builds a navigation panel with the Hikage layout DSL and holds it in the public hikage property:
 * three square icon buttons chained in a row above a rounded search card. A click on any control
 * first calls onClickOverride with its TopMenuItem, and the default action runs only when that
 * returns false. For the three icon buttons, the default action calls onDismiss and then starts
 * HomeActivity with the item in the "fromType" extra. The search card starts SearchActivity and
 * does not call onDismiss. Both callbacks are mutable properties that the click lambdas read when
 * a click happens, so values assigned after construction still take effect.
 */
package com.dalretec.resine.ui.widget.component

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMargins

import com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.Hikageable
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.home.HomeActivity
import com.dalretec.resine.ui.activity.search.SearchActivity
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.ui.widget.views.AppButton
import com.dalretec.resine.util.extensions.updateMarginsRelativeCompat

class TopMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val hikage: Hikage = Hikageable<FrameLayout.LayoutParams> {
        // The root ConstraintLayout matches the parent's width and is centered through FrameLayout
        // gravity, so the chain and card below are centered horizontally within it.
        ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
            lparams = widthMatchParent {
                gravity = Gravity.CENTER
            }
        ) {
            // One 48dp size is shared by the three buttons and the search card's height, and it is
            // halved to 24dp for the search icon.
            val iconButtonSize = 48.dp
            View<AppButton>(
                lparams = LayoutParams(iconButtonSize, iconButtonSize) {
                    topToParent()
                    startToParent()
                    // Home links forward to tags, tags links back to home and on to personal, and
                    // personal links to the parent's end. Linking both ways like this is what
                    // makes ConstraintLayout treat the three buttons as one horizontal chain.
                    endToStart = viewId("tags")
                    // ConstraintLayout takes the chain style from the chain's head view, which is
                    // home. The same packed value is repeated on the other buttons, so the buttons
                    // stay grouped together and centered rather than spread out.
                    horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                },
                id = "home",
                attrs = R.layout.style_view_icon_button
            ) {
                setIcon(drawableRes(R.drawable.home_24px))
                touchScale()
                setOnClickListener {
                    if (!onClickOverride(TopMenuItem.HOME)) {
                        onDismiss()
                        Intent(context, HomeActivity::class.java).apply {
                            // TopMenuItem is an enum, so it goes into the Intent as a Serializable
                            // value that HomeActivity can read back to tell which button opened
                            // it.
                            putExtra("fromType", TopMenuItem.HOME)
                            context.startActivity(this)
                        }
                    }
                }
            }
            View<AppButton>(
                lparams = LayoutParams(iconButtonSize, iconButtonSize) {
                    // Tags aligns its top to home rather than to the parent, so all three buttons
                    // share one top edge.
                    topToTop = viewId("home")
                    startToEnd = viewId("home")
                    endToStart = viewId("personal")
                    // A 3dp start and end margin on tags and personal puts small gaps between the
                    // chained buttons.
                    updateMarginsRelativeCompat(3.dp)
                    horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                },
                id = "tags",
                attrs = R.layout.style_view_icon_button
            ) {
                setIcon(drawableRes(R.drawable.grid_view_24px))
                touchScale()
                setOnClickListener {
                    if (!onClickOverride(TopMenuItem.TAGS)) {
                        onDismiss()
                        Intent(context, HomeActivity::class.java).apply {
                            putExtra("fromType", TopMenuItem.TAGS)
                            context.startActivity(this)
                        }
                    }
                }
            }
            View<AppButton>(
                lparams = LayoutParams(iconButtonSize, iconButtonSize) {
                    topToTop = viewId("tags")
                    startToEnd = viewId("tags")
                    endToParent()
                    updateMarginsRelativeCompat(3.dp)
                    horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                },
                id = "personal",
                attrs = R.layout.style_view_icon_button
            ) {
                setIcon(drawableRes(R.drawable.account_circle_24px))
                touchScale()
                setOnClickListener {
                    if (!onClickOverride(TopMenuItem.PERSONAL)) {
                        onDismiss()
                        Intent(context, HomeActivity::class.java).apply {
                            putExtra("fromType", TopMenuItem.PERSONAL)
                            context.startActivity(this)
                        }
                    }
                }
            }
            ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                lparams = LayoutParams(0, iconButtonSize) {
                    topToBottom = viewId("home")
                    startToParent()
                    endToParent()
                    updateMargins(top = 6.dp)
                    dimensionRatio = "7:2"
                },
                id = "search",
                attrs = R.layout.style_view_rounded_card,
                init = {
                    radius = 999.dp.toFloat()
                    touchScale()
                    setOnClickListener {
                        // Unlike the icon buttons, the default search action leaves onDismiss
                        // uncalled.
                        if (!onClickOverride(TopMenuItem.SEARCH)) {
                            Intent(context, SearchActivity::class.java).apply {
                                context.startActivity(this)
                            }
                        }
                    }
                }
            ) {
                ViewGroup<LinearLayout, LinearLayout.LayoutParams>(
                    lparams = LayoutParams {
                        gravity = Gravity.CENTER
                    }
                ) {
                    View<ImageView>(
                        lparams = LayoutParams(iconButtonSize / 2, iconButtonSize / 2)
                    ) {
                        setImageResource(R.drawable.search_24px)
                    }
                    View<TextView>(
                        lparams = LayoutParams {
                            gravity = Gravity.CENTER
                        }
                    ) {
                        boldTypeFace()
                        text = "在此搜索内容"
                        textSize = 13f
                        gravity = Gravity.CENTER
                    }
                }
            }
        }
    }

    // Returning true consumes the click and skips the default navigation.
    var onClickOverride: (TopMenuItem) -> Boolean = { false }
    /**
     * The default is a no-op, and only the three icon buttons call it, just before starting
     * HomeActivity.
     */
    var onDismiss: () -> Unit = {}

}
