/*
 * Builds a three-page swipe screen for one app from its intent extras. A pager holds the versions,
 * info and replies fragments, each given the app id, and the versions page also gets the package
 * name. A worm dots indicator sits at the bottom inside a box-inset layout, finds the pager by its
 * "pager" id and follows it. The companion start method packs the extras that the lazy fields read
 * back.
 */
package com.dalretec.resine.ui.activity.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMargins
import androidx.viewpager2.widget.ViewPager2

import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.fragment.app.AppInfoFragment
import com.dalretec.resine.ui.fragment.app.AppVersionsFragment
import com.dalretec.resine.ui.fragment.reply.ReplyFragment
import com.dalretec.resine.ui.util.viewpager2.pagerFragmentAdapter
import com.dalretec.resine.ui.widget.dotsindicator.WormDotsIndicator
import com.dalretec.resine.ui.widget.wearable.BoxInsetLayout

class AppInfoActivity : BaseActivity() {
    /**
     * Read on first access. It is -1 when the intent has no appId extra.
     */
    private val appId by lazy { intent.getIntExtra("appId", -1) }

    /**
     * This is null when the extra is absent, but start always supplies it.
     */
    private val appPackageName by lazy { intent.getStringExtra("packageName") }

    override val rootViewPaddingEnabled: Boolean = false

    override fun onCreateHikage() = Hikageable {

        ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = matchParent()) {
            // Page order is versions, info, replies, and the pager opens on index 1 without
            // animation, so the info page shows first. Height 0 with top and bottom constraints
            // stretches the pager over the whole layout.
            ViewGroup<ViewPager2, ViewGroup.LayoutParams>(
                lparams = widthMatchParent(0) {
                    topToParent()
                    bottomToParent()
                },
                id = "pager",
                init = {
                    pagerFragmentAdapter(
                        AppVersionsFragment().apply {
                            arguments = Bundle().apply {
                                putString("packageName", appPackageName)
                                putInt("appId", appId)
                            }
                        },
                        AppInfoFragment().apply {
                            arguments = Bundle().apply {
                                // Qualified: inside apply, a bare appId is the fragment's own.
                                putInt("appId", this@AppInfoActivity.appId)
                            }
                        },
                        ReplyFragment().apply {
                            arguments = Bundle().apply {
                                putInt("appId", appId)
                            }
                        },
                    ).let { adapter = it }
                    setCurrentItem(1, false)
                }
            )
            // Declared after the pager, so it draws on top of it. It is pinned to the bottom and
            // horizontally centred, and the boxed edges keep the dots inside the left, right and
            // bottom insets.
            ViewGroup<BoxInsetLayout, BoxInsetLayout.LayoutParams>(
                lparams = LayoutParams {
                    bottomToParent()
                    startToParent()
                    endToParent()
                },
                init = {
                    fitsSystemWindows = true
                    setBoxedEdges(BoxInsetLayout.LayoutParams.BOX_LEFT or BoxInsetLayout.LayoutParams.BOX_RIGHT or BoxInsetLayout.LayoutParams.BOX_BOTTOM)
                }
            ) {
                ViewGroup<WormDotsIndicator, ViewGroup.LayoutParams>(
                    lparams = LayoutParams {
                        // Lifts the dots 4dp above the inset edge.
                        updateMargins(bottom = 4.dp.toInt())
                    },
                    style = R.layout.style_view_worm_dots_indicator,
                    init = {
                        whenAvailableTyped<ViewPager2>("pager") {
                            // Attaching waits until the view registered as "pager" exists, so the
                            // indicator can track its pages.
                            attachTo(it)
                        }
                    }
                )
            }
        }

    }

    /**
     * Scrolls back to index 1 with animation. This must stay in step with the adapter's page
     * order.
     */
    fun onNavigateToInfo() {
        hikage.getTyped<ViewPager2>("pager").setCurrentItem(1, true)
    }

    companion object {
        /**
         * The extra keys must match those read by the lazy appId and appPackageName fields.
         */
        fun start(appId: Int, packageName: String, context: Context) {
            val intent = Intent(context, AppInfoActivity::class.java)
            intent.putExtra("appId", appId)
            intent.putExtra("packageName", packageName)
            context.startActivity(intent)
        }
    }
}
