/*
 * Builds a full-screen ConstraintLayout with a ViewPager2 of three fragments and a worm dots
 * indicator pinned to the bottom inside a BoxInsetLayout. The starting page comes from the
 * "fromType" intent extra. The indicator is declared after the pager and looks it up by the
 * "pager" id, binding only once that view exists.
 */
package com.dalretec.resine.ui.activity.home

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
import com.dalretec.resine.ui.fragment.home.HomeFragment
import com.dalretec.resine.ui.fragment.home.TagsFragment
import com.dalretec.resine.ui.fragment.mine.MineFragment
import com.dalretec.resine.ui.util.viewpager2.pagerFragmentAdapter
import com.dalretec.resine.ui.widget.component.TopMenuItem
import com.dalretec.resine.ui.widget.dotsindicator.WormDotsIndicator
import com.dalretec.resine.ui.widget.wearable.BoxInsetLayout

class HomeActivity : BaseActivity() {
    /**
     * Overrides the base setting with false, so this layout is built without that root padding.
     */
    override val rootViewPaddingEnabled get() = false

    /**
     * Read lazily on first use inside the pager init. A missing extra, or one of another type,
     * becomes null through the safe cast, which leaves the pager on its default page.
     */
    private val fromType by lazy { intent.getSerializableExtra("fromType") as? TopMenuItem }

    override fun onCreateHikage() = Hikageable {
        ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = matchParent()) {
            ViewGroup<ViewPager2, ViewGroup.LayoutParams>(
                lparams = widthMatchParent(0) {
                    // With top and bottom both tied to the parent, the 0 size lets
                    // ConstraintLayout stretch the pager over the full parent height.
                    topToParent()
                    bottomToParent()
                },
                id = "pager",
                init = {
                    adapter = pagerFragmentAdapter(HomeFragment(), TagsFragment(), MineFragment())
                    when (fromType) {
                        // Indices follow the adapter order given just above: HOME is 0, TAGS is 1,
                        // PERSONAL is 2 (MineFragment). Setting currentItem after the adapter is
                        // assigned keeps the index within those three pages.
                        TopMenuItem.HOME -> {
                            currentItem = 0
                        }

                        TopMenuItem.TAGS -> {
                            currentItem = 1
                        }

                        TopMenuItem.PERSONAL -> {
                            currentItem = 2
                        }

                        else -> {}
                    }
                }
            )

            // boxedEdges keeps the indicator inside the insets on the left, right and bottom edges
            // only. fitsSystemWindows lets this box receive those window insets.
            ViewGroup<BoxInsetLayout, BoxInsetLayout.LayoutParams>(
                lparams = LayoutParams {
                    bottomToParent()
                    startToParent()
                    endToParent()
                },
                init = {
                    fitsSystemWindows = true
                    boxedEdges = BoxInsetLayout.LayoutParams.BOX_LEFT or BoxInsetLayout.LayoutParams.BOX_RIGHT or BoxInsetLayout.LayoutParams.BOX_BOTTOM
                }
            ) {
                ViewGroup<WormDotsIndicator, ViewGroup.LayoutParams>(
                    lparams = LayoutParams {
                        // 4 dp is converted to pixels and truncated to an Int for the bottom
                        // margin.
                        updateMargins(bottom = 4.dp.toInt())
                    },
                    attrs = R.layout.style_view_worm_dots_indicator,
                    init = {
                        // Bind the indicator once the pager view has been created
                        whenAvailableTyped("pager") { pager: ViewPager2 ->
                            attachTo(pager)
                        }
                    }
                )
            }
        }
    }
}
