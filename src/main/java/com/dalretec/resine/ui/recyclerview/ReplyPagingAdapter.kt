/*
 * Supplies a paging RecyclerView adapter for a reply thread. It builds three row layouts with the
 * Hikage view builder and fills them from Reply data. getItemViewType maps each ReplyData variant
 * to a view-type number: Item is 0, Input is 1 and ParentReply is 2. createView builds the layout
 * for that number, and bindView hands the Reply of either reply variant to the Hikage.bind
 * extension, which finds views by their string ids. The input row carries no item data: its send
 * button passes the typed text to onSend, and its icon and spinner follow the shared isSending
 * state, while currentFatherId decides which cards open a ReplyDetailActivity.
 */
package com.dalretec.resine.ui.recyclerview

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setMargins
import androidx.core.view.setPadding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.shape.ShapeAppearanceModel
import com.torsazo.betterandroid.ui.extension.view.updateCompoundDrawablesWithIntrinsicBounds
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.core.runtime.MutableState
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.hikage.recyclerview.HikagePagingAdapter
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.reply.Reply
import com.dalretec.resine.ui.activity.reply.ReplyDetailActivity
import com.dalretec.resine.ui.dialog.report.ReportDialog
import com.dalretec.resine.ui.dialog.report.ReportType
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.util.extension.formatToDate
import com.dalretec.resine.ui.util.extension.selectableItemBackgroundBorderless
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.ui.util.image.shimmerPlaceholder
import com.dalretec.resine.ui.util.image.transitionDrawable
import com.dalretec.resine.ui.widget.views.ExpandableTextView
import com.dalretec.resine.util.extensions.backgroundCompat
import com.dalretec.resine.util.extensions.updateMarginsRelativeCompat

/**
 * currentFatherId is compared with each reply's replyId and fatherReplyId so that a card never
 * navigates to the thread already on screen; isSending is observed by the input row's views rather
 * than read during binding.
 */
class ReplyPagingAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val currentFatherId: Int,
    private val isSending: MutableState.NonNull<Boolean>,
    private val onSend: (CharSequence) -> Unit
) : HikagePagingAdapter<ReplyData>(
    ReplyDataDiffCallback(),
    lifecycleOwner = lifecycleOwner
) {

    /**
     * The numbers matched here must agree with getItemViewType; any other number reaches the else
     * branch and throws.
     */
    override fun createView(viewType: Int): Hikage.Delegate<*> = when (viewType) {
        // Reply items and the parent reply share the same layout
        0, 2 -> Hikageable {
            ViewGroup<FrameLayout, FrameLayout.LayoutParams>(
                lparams = widthMatchParent()
            ) {
                ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                    lparams = widthMatchParent {
                        updateMargins(6.dp, 3.dp)
                    },
                    id = "card",
                    init = {
                        setContentPadding(8.dp, 8.dp, 8.dp, 8.dp)
                    }
                ) {
                    ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                        lparams = widthMatchParent()
                    ) {
                        // The pill corner shape rounds the view itself, while bind also
                        // circle-crops the loaded bitmap, so both the placeholder and the image
                        // appear round.
                        View<ShapeableImageView>(
                            lparams = LayoutParams(36.dp, 36.dp) {
                                startToParent()
                                topToParent()
                                updateMarginsRelativeCompat(start = 8.dp, top = 5.dp)
                            },
                            id = "avatar",
                            init = {
                                shapeAppearanceModel = ShapeAppearanceModel.builder()
                                    .setAllCornerSizes(ShapeAppearanceModel.PILL)
                                    .build()
                            }
                        )

                        // Width 0 with start and end constraints makes the name fill the space
                        // right of the avatar; with userDesc it forms a packed vertical chain held
                        // between the avatar's top and bottom, so the two lines sit together and
                        // stay centred beside the avatar.
                        View<TextView>(
                            lparams = LayoutParams(0) {
                                updateMarginsRelativeCompat(start = 8.dp, end = 8.dp)
                                bottomToTop = viewId("userDesc")
                                endToParent()
                                startToEnd = viewId("avatar")
                                topToTop = viewId("avatar")
                                verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                            },
                            id = "userName",
                            init = {
                                textSize = 14f
                                maxLines = 1
                                ellipsize = TextUtils.TruncateAt.END
                                boldTypeFace()
                            }
                        )

                        View<TextView>(
                            lparams = LayoutParams(0) {
                                // setMargins keeps the current left, right and bottom margins and
                                // only changes the top margin to 1dp.
                                setMargins(leftMargin, 1.dp, rightMargin, bottomMargin)
                                bottomToBottom = viewId("avatar")
                                endToEnd = viewId("userName")
                                startToStart = viewId("userName")
                                topToBottom = viewId("userName")
                            },
                            id = "userDesc",
                            init = {
                                alpha = 0.8f
                                textSize = 12f
                                maxLines = 1
                                ellipsize = TextUtils.TruncateAt.END
                            }
                        )

                        // The quote card starts GONE and bind shows it only for replies that have
                        // a parent; while it is gone, ConstraintLayout collapses it, so content
                        // anchored below it moves up under the avatar.
                        ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                            lparams = LayoutParams(0.dp) {
                                endToParent()
                                startToParent()
                                topToBottom = viewId("avatar")
                                updateMargins(8.dp)
                                // This runs after updateMargins(8.dp), so the other margins stay
                                // at 8dp and only the top becomes 6dp; swapping the two lines
                                // would lose the 6dp top.
                                setMargins(leftMargin, 6.dp, rightMargin, bottomMargin)
                            },
                            id = "fatherCard",
                            init = {
                                alpha = 0.8f
                                visibility = View.GONE
                                radius = 6.dp.toFloat()
                            }
                        ) {
                            View<TextView>(
                                lparams = widthMatchParent {
                                    updateMargins(4.dp)
                                },
                                id = "fatherText",
                                init = {
                                    compoundDrawablePadding = 2.dp
                                    setPadding(4.dp)
                                    textSize = 14f
                                    updateCompoundDrawablesWithIntrinsicBounds(drawableRes(R.drawable.icon_reply))
                                    maxLines = 1
                                    ellipsize = TextUtils.TruncateAt.END
                                }
                            )
                        }

                        // ExpandableTextView is placed as a view group, and the text size is set
                        // on its inner textView rather than on the group.
                        ViewGroup<ExpandableTextView, ViewGroup.LayoutParams>(
                            lparams = LayoutParams(0) {
                                endToParent()
                                startToParent()
                                topToBottom = viewId("fatherCard")
                                updateMarginsRelativeCompat(start = 4.dp, end = 4.dp, top = 5.dp)
                            },
                            id = "content",
                            init = {
                                textView.textSize = 13f
                            }
                        )

                        // Holds an optional line with the child-reply count and the formatted send
                        // time, both written by bind.
                        View<TextView>(
                            lparams = LayoutParams(0) {
                                endToParent()
                                startToParent()
                                topToBottom = viewId("content")
                                updateMarginsRelativeCompat(start = 8.dp, end = 4.dp, top = 4.dp)
                            },
                            id = "extra",
                            init = {
                                textSize = 11f
                                alpha = 0.7f
                            }
                        )
                    }
                }
            }
        }

        // Input row: text field, send button and sending indicator
        1 -> Hikageable {
            ViewGroup<FrameLayout, FrameLayout.LayoutParams>(
                lparams = widthMatchParent()
            ) {
                ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                    lparams = widthMatchParent {
                        // setMargins with one value sets all four margins to 4dp.
                        setMargins(4.dp)
                    },
                    init = {
                        radius = 100.dp.toFloat()
                    }
                ) {
                    ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            updateMargins(12.dp, 4.dp)
                        }
                    ) {
                        // The field is kept in a local so the send listener below can read its
                        // text when clicked.
                        val editText = View<EditText>(
                            lparams = LayoutParams(0) {
                                startToParent()
                                // The field ends at the send icon; the icon and the progress
                                // indicator share the same end slot and overlap.
                                endToStart = viewId("sendIcon")
                                topToParent()
                                bottomToParent()
                            },
                            id = "editText",
                            init = {
                                backgroundCompat = null
                                isFocusable = true
                                isFocusableInTouchMode = true
                                hint = context.getString(R.string.comment_hint)
                            }
                        )

                        View<ImageView>(
                            lparams = LayoutParams(26.dp, 26.dp) {
                                endToParent()
                                topToParent()
                                bottomToParent()
                            },
                            id = "sendIcon",
                            init = {
                                backgroundCompat = selectableItemBackgroundBorderless
                                setImageResource(R.drawable.comment_24px)

                                setOnClickListener {
                                    // Passes the field's current Editable as a CharSequence each
                                    // time the icon is clicked.
                                    onSend(editText.text)
                                }
                                observe(isSending) {
                                    // INVISIBLE rather than GONE keeps the icon's space, so the
                                    // field constrained to it does not widen while a send is in
                                    // progress.
                                    visibility = if (it) View.INVISIBLE else View.VISIBLE
                                }
                            }
                        )

                        View<CircularProgressIndicator>(
                            lparams = LayoutParams(26.dp, 26.dp) {
                                endToParent()
                                topToParent()
                                bottomToParent()
                            },
                            init = {
                                isIndeterminate = true
                                observe(isSending) {
                                    // This observer is the inverse of the icon's, so for any value
                                    // of isSending exactly one of the icon and the spinner is
                                    // visible; nothing is constrained to the spinner, so GONE is
                                    // used here.
                                    visibility = if (it) View.VISIBLE else View.GONE
                                }
                            }
                        )
                    }
                }
            }
        }

        else -> throw IllegalStateException()
    }

    /**
     * Both reply variants use the same binding, since types 0 and 2 share one layout.
     */
    override fun bindView(hikage: Hikage, item: ReplyData) {
        when (item) {
            is ReplyData.ParentReply -> hikage.bind(item.reply)
            is ReplyData.Item -> hikage.bind(item.reply)

            // The input row shows no item data, and its views update through the isSending
            // observers.
            ReplyData.Input -> {}
        }
    }

    /**
     * Looks up views by the ids given in the shared reply layout, so it works only for view types
     * 0 and 2.
     */
    fun Hikage.bind(item: Reply) {
        val card = get<MaterialCardView>("card")
        val avatar = get<ImageView>("avatar")
        val name = get<TextView>("userName")
        val desc = get<TextView>("userDesc")
        val fatherCard = get<MaterialCardView>("fatherCard")
        val fatherText = get<TextView>("fatherText")
        val content = get<ExpandableTextView>("content")
        val extra = get<TextView>("extra")

        // Glide loads the sender's avatar into the round image view, using the project's
        // transition and shimmer placeholder extensions and a circle crop.
        Glide.with(avatar)
            .load(item.sender.avatar)
            .transitionDrawable()
            .shimmerPlaceholder()
            .circleCrop()
            .into(avatar)

        name.text = item.sender.displayName
        desc.text = item.sendDevice
        // A fatherReplyId of -1 marks a top-level reply; it hides the quote card, while any other
        // value shows it.
        if (item.fatherReplyId != -1) {
            fatherCard.apply {
                visibility = View.VISIBLE
                touchScale()
                // Tapping the quote opens the parent's thread unless that thread is the one on
                // screen.
                if (currentFatherId != item.fatherReplyId) {
                    setOnClickListener {
                        val context = this@bind.root.context
                        context.startActivity(
                            Intent(context, ReplyDetailActivity::class.java)
                                .putExtra("parentId", item.fatherReplyId)
                        )
                    }
                } else setOnClickListener { }
            }

            // When the parent reply object is null, a fixed deleted-reply message is shown;
            // otherwise the text is the parent sender's name, a colon and the parent's content,
            // shortened to one line by the view.
            StringBuilder().apply {
                if (item.fatherReply == null) append("源评论已删除")
                else append("${item.fatherReply.sender.displayName}: ${item.fatherReply.content}")
                fatherText.text = this.toString()
            }
        } else fatherCard.visibility = View.GONE
        content.text = item.content
        extra.text = StringBuilder().apply {
            // The count line appears only when the reply has children and is not the thread's own
            // parent. For example, childCount 3 on another reply gives the count line, a newline
            // and then the date, while the current parent shows only the date.
            if (item.childCount != 0 && item.replyId != currentFatherId) {
                append("点击查看${item.childCount}个回复")
                append('\n')
            }
            append(item.sendTime.formatToDate())
        }.toString()
        card.apply {
            touchScale()
            // The same rule applies to the whole card: a reply opens its own thread unless it is
            // the parent already shown.
            if (currentFatherId != item.replyId) {
                setOnClickListener {
                    val context = this@bind.root.context
                    context.startActivity(
                        Intent(context, ReplyDetailActivity::class.java)
                            .putExtra("parentId", item.replyId)
                    )
                }
            } else {
                // Overwrites a navigation listener left from a previous binding of this recycled
                // card.
                setOnClickListener { }
            }
            // A long press reports the reply.
            setOnLongClickListener {
                // The dialog receives the report type and the reply id through its arguments
                // bundle and is shown through the hosting activity's fragment manager under the
                // tag report.
                ReportDialog().apply {
                    arguments = Bundle().apply {
                        putSerializable("reportType", ReportType.REPLY)
                        putInt("replyId", item.replyId)
                    }
                }.show((this@bind.root.context as FragmentActivity).supportFragmentManager, "report")
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }

    /**
     * Must return the same numbers that createView expects; any other value from getItem,
     * including null, reaches the else branch and throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ReplyData.Item -> 0
            ReplyData.Input -> 1
            is ReplyData.ParentReply -> 2
            else -> throw IllegalStateException()
        }
    }
}
