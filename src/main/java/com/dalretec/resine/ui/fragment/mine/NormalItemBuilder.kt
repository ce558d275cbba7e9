package com.dalretec.resine.ui.fragment.mine

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.builder.HikageBuilder
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent

object NormalItemBuilder : HikageBuilder {
    override fun build() = Hikage.build(ViewGroup.MarginLayoutParams::class.java, {}) {
        ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
            lparams = widthMatchParent {
                // 8dp on each side, so the card is 16dp narrower than its parent.
                updateMargins(horizontal = 8.dp)
                // Keeps the horizontal margins just set and the existing bottom margin, replacing
                // only the top with 4dp.
                setMargins(leftMargin, 4.dp, rightMargin, bottomMargin)
            },
            id = "card"
        ) {
            ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                lparams = widthMatchParent(),
                init = {
                    val padding = 2.dp
                    setPadding(padding, padding, padding, padding)
                }
            ) {
                View<ImageView>(
                    lparams = LayoutParams(42.dp, 42.dp) {
                        // Top and bottom both tied to the parent center the 42dp icon vertically.
                        topToParent()
                        bottomToParent()
                        startToParent()
                    },
                    id = "icon",
                    init = {
                        val padding = 9.dp
                        setPadding(padding, padding, padding, padding)
                    }
                )

                // Text fills the space to the right of the icon
                View<TextView>(
                    lparams = LayoutParams(width = 0) {
                        // Constrained to both parent edges, the text is vertically centered beside
                        // the icon.
                        topToParent()
                        bottomToParent()
                        endToParent()
                        // With width 0, the text stretches from the icon's end to the parent's
                        // end.
                        startToEnd = viewId("icon")
                    },
                    id = "text"
                )
            }
        }
    }
}
