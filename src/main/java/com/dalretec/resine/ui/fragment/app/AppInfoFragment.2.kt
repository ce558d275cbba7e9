package com.dalretec.resine.ui.fragment.app

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.runtime.NonNullState
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.util.extension.boldTypeFace
import java.util.UUID

/**
 * Fragment whose InfoCard builder renders one labelled value from AppInfoUiState.
 */
class AppInfoFragment : BaseHikageFragment() {

    // Rounded card with an icon, a bold title and a value text bound to the UI state
    fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.InfoCard(
        id: String,
        lparams: Hikage.LayoutParams?,
        uiState: NonNullState<AppInfoUiState>,
        @DrawableRes iconRes: Int,
        titleText: String,
        onClick: View.() -> Unit = {},
        valueText: AppInfoUiState.Success.() -> String
    ) {
        Layout<MaterialCardView, FrameLayout.LayoutParams>(
            lparams = lparams,
            id = id,
            style = R.layout.style_view_rounded_card,
            init = {
                radius = 999.dp.toFloat()
                setContentPadding(12.dp, 14.dp, 10.dp, 14.dp)
                setOnClickListener { onClick(it) }
            }
        ) {
            Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(
                lparams = widthMatchParent()
            ) {
                // Generated ids let the children reference each other in constraints
                val iconId = "icon_${UUID.randomUUID()}"
                val titleId = "title_${UUID.randomUUID()}"
                val textId = "text_${UUID.randomUUID()}"
                View<ImageView>(
                    lparams = LayoutParams(32.dp, 32.dp) {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        marginEnd = 12.dp
                    },
                    id = iconId
                ) {
                    setImageResource(iconRes)
                }
                View<TextView>(
                    lparams = LayoutParams {
                        startToEnd = actualViewId(iconId)
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        // The title is constrained to the value text's id before that view is
                        // declared, so the id must already be fixed here; the packed chain keeps
                        // the two lines centred together vertically.
                        bottomToTop = actualViewId(textId)
                        verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                        marginStart = 12.dp
                    },
                    id = titleId
                ) {
                    text = titleText
                    boldTypeFace()
                    textSize = 15f
                }
                View<TextView>(
                    lparams = LayoutParams {
                        startToStart = actualViewId(titleId)
                        topToBottom = actualViewId(titleId)
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        horizontalBias = 0f
                        // With start, end and zero horizontal bias, constrainedWidth keeps a long
                        // value inside the card, left-aligned, so the end ellipsis can take
                        // effect.
                        constrainedWidth = true
                    },
                    id = textId
                ) {
                    textSize = 14f
                    alpha = 0.8f
                    ellipsize = TextUtils.TruncateAt.END
                    // Only the Success state updates the text; any other state leaves the last
                    // shown value in place, or empty until the first success.
                    observe(uiState) {
                        if (it is AppInfoUiState.Success) {
                            text = valueText(it)
                        }
                    }
                }
            }
        }
    }
}
