/*
 * A full-size overlay that shows a spinner while loading, an error icon with an optional message,
 * or an empty-state icon with a tip, and that can be hidden. Its views are built in code: a scroll
 * view holds a centered constraint layout, with the image above the text and the progress
 * indicator centered over both. Each state method records the state, makes the overlay visible and
 * switches which children show. Taps on the image or text call the retry callback only in the
 * error state.
 */
package com.dalretec.resine.ui.widget.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvishew.xlog.XLog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.setTextRes
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.widget.scalablecontainer.AppScrollView

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built while the view is constructed, before the init block, which reads the children through
     * the lazy properties below.
     */
    private val hikage: Hikage = Hikageable<FrameLayout.LayoutParams>(parent = this) {
        // Filling the viewport stretches the content to full height, so it stays centered when
        // short and can still scroll when the text is long.
        ViewGroup<AppScrollView, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                isFillViewport = true
            }
        ) {
            ViewGroup<FrameLayout, FrameLayout.LayoutParams>(
                lparams = matchParent {
                    gravity = Gravity.CENTER
                }
            ) {
                ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                    lparams = widthMatchParent {
                        gravity = Gravity.CENTER
                        updateMargins(horizontal = 12.dp)
                    }
                ) {
                    View<ImageView>(
                        lparams = LayoutParams(48.dp, 48.dp) {
                            // The bottom margin keeps a gap below the image
                            updateMargins(bottom = 23.dp)
                            startToParent()
                            endToParent()
                            topToParent()
                        },
                        id = "loading_image"
                    )

                    View<TextView>(
                        lparams = LayoutParams {
                            startToParent()
                            endToParent()
                            // Positions the text under the image by the image's id.
                            topToBottom = viewId("loading_image")
                            updateMargins(horizontal = 6.dp, vertical = 6.dp)
                        },
                        id = "loading_text",
                        init = {
                            ellipsize = TextUtils.TruncateAt.END
                        }
                    )

                    // Tied to all four sides, the indicator sits in the middle of the layout, over
                    // the image and text slots.
                    View<CircularProgressIndicator>(
                        lparams = LayoutParams {
                            bottomToParent()
                            startToParent()
                            endToParent()
                            topToParent()
                        },
                        id = "loading_progress",
                        init = {
                            isIndeterminate = true
                        }
                    )
                }
            }
        }
    }

    val loadingImage by lazy { hikage.get<ImageView>("loading_image") }
    val loadingText by lazy { hikage.get<TextView>("loading_text") }
    /**
     * Typed only as View, because only its visibility is changed.
     */
    val loadingProgress: View by lazy { hikage["loading_progress"] }

    private var onRetry: (() -> Unit)? = null

    /**
     * Changes only through loading, error, empty and hide. show leaves it as it was.
     */
    var state: LoadingState = LoadingState.LOADING
        private set

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val retryListener = OnClickListener {
            // Clicks in any other state are ignored.
            if (state == LoadingState.ERROR) {
                onRetry?.invoke()
            }
        }
        loadingImage.setOnClickListener(retryListener)
        loadingText.setOnClickListener(retryListener)

        // In the layout editor, loading is skipped, so every child keeps its default visibility.
        if (!isInEditMode) {
            loading()
        }
    }

    fun loading() {
        state = LoadingState.LOADING
        show()
        loadingProgress.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the image and text taking their space, so the layout
        // does not change size between states.
        loadingImage.visibility = View.INVISIBLE
        loadingText.visibility = View.INVISIBLE
    }

    fun error(errorMsg: String? = null) {
        state = LoadingState.ERROR
        show()
        loadingImage.setImageResource(R.drawable.error_24px)
        loadingImage.visibility = View.VISIBLE
        loadingProgress.visibility = View.INVISIBLE
        // A null message hides the text. A given message is shown and also logged as an error.
        if (errorMsg != null) {
            loadingText.text = errorMsg
            loadingText.visibility = View.VISIBLE
            XLog.e(errorMsg)
        } else {
            loadingText.visibility = View.INVISIBLE
        }
    }

    fun empty() {
        state = LoadingState.EMPTY
        show()
        loadingImage.setImageResource(R.drawable.deployed_code_alert_24px)
        loadingImage.visibility = View.VISIBLE
        loadingProgress.visibility = View.INVISIBLE
        loadingText.setTextRes(R.string.empty_tip)
        loadingText.visibility = View.VISIBLE
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        state = LoadingState.HIDDEN
        // INVISIBLE keeps the overlay's space in its parent's layout.
        visibility = INVISIBLE
    }

    /**
     * Only one callback is kept, and a later call replaces the earlier one.
     */
    fun onRetry(listener: () -> Unit) {
        onRetry = listener
    }
}
