/*
 * Shows the progress and result of one app download, taking the app name, icon URL and download
 * URL from the launching intent. The screen is built declaratively with Hikage inside a
 * swipe-to-dismiss menu, and each view subscribes to the view model's uiState to switch its text,
 * visibility or enabled state by download status. Building the UI also asks the view model to
 * start or resume the download and begins listening on its event flow, where a deletion success
 * shows a message and closes the screen. When an icon URL is present, Glide loads it, a palette is
 * taken from the bitmap, and the default background cross-fades to a gradient tinted from the
 * icon.
 */
package com.dalretec.resine.ui.activity.download

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.wear.widget.ArcLayout.ANCHOR_CENTER
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torsazo.betterandroid.ui.extension.view.textColor
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.core.runtime.collectAsHikageState
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.centerVertically
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.torsazo.hikage.extension.widget.vertical
import com.dalretec.resine.R
import com.dalretec.resine.ui.util.DEFAULT_BG_COLOR
import com.dalretec.resine.ui.util.generatePalette
import com.dalretec.resine.ui.util.getPageBackgroundColor
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.util.msg
import com.dalretec.resine.ui.util.extension.SwipeMenu
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.views.AppButton
import com.dalretec.resine.ui.widget.wearable.ArcLayout
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import kotlin.math.ln
import kotlin.math.pow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The annotation names BaseActivity as the real superclass, while the class extends the
 * Hilt-generated Hilt_DownloadActivity so injection happens before the view model is used.
 */
@AndroidEntryPoint(BaseActivity::class)
class DownloadActivity : Hilt_DownloadActivity() {

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes.
     */
    private val viewModel: SingleDownloadViewModel by viewModels()

    /**
     * Intent extras are read lazily because the intent is only available once the activity exists;
     * appName and iconUrl stay null when the extra is missing.
     */
    private val appName by lazy { intent.getStringExtra("appName") }
    private val iconUrl by lazy { intent.getStringExtra("iconUrl") }
    /**
     * A missing download URL becomes an empty string rather than null before it reaches the view
     * model.
     */
    private val appDownloadUrl by lazy { intent.getStringExtra("downloadUrl") ?: "" }

    override fun onCreateHikage(): Hikage.Delegate<*> = Hikageable {
        // Views register on this state with state.observe and are updated whenever uiState emits;
        // click handlers read state.value at click time instead.
        val state = viewModel.uiState.collectAsHikageState(this@DownloadActivity)

        // Collection is tied to the activity lifecycle; collectLatest cancels a still-running
        // handler when a newer event arrives.
        lifecycleScope.launch {
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is DownloadEvent.DeletionSuccess -> {
                        msg(stringRes(R.string.delete_success))
                        finish()
                    }
                }
            }
        }

        // Runs each time the Hikage tree is built, so a recreated activity issues the call again.
        viewModel.startOrResumeDownload(appDownloadUrl = appDownloadUrl)

        SwipeMenu(onDismiss = { finish() }) {
            // Starts with the default background so there is a drawable to fade from once the icon
            // palette is ready.
            val backgroundImageView = View<ImageView>(lparams = matchParent()) {
                setImageDrawable(backgroundDrawable)
            }
            // Replace the default background with one tinted from the app icon once it is loaded
            if (iconUrl?.isNotBlank() == true) this@DownloadActivity.lifecycleScope.launch {
                Glide.with(this@DownloadActivity).asBitmap().load(iconUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            glideTransition: Transition<in Bitmap?>?
                        ) {
                            // The iconUrl!! cannot fail here because the enclosing block only runs
                            // when iconUrl is non-blank.
                            generatePalette(iconUrl!!, resource) { palette ->
                                val bgColor = palette.getPageBackgroundColor()
                                val darkCover = GradientDrawable().apply {
                                    gradientType = GradientDrawable.RADIAL_GRADIENT
                                    gradientRadius = 2000f
                                    // The colors setter exists only from API 16; on older devices
                                    // the gradient is left without colors.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) colors = intArrayOf(bgColor, Color.TRANSPARENT)
                                }
                                // 0.9f * 255 = 229.5, truncated to an alpha of 229, so the white
                                // layer is about 90% opaque.
                                val uniCover = ColorDrawable(ColorUtils.setAlphaComponent(Color.WHITE, (0.9f * 255).toInt()))
                                // Layers draw in array order, so the white layer sits underneath
                                // and the colored radial gradient is painted over it.
                                val layerDrawable = LayerDrawable(arrayOf<Drawable>(uniCover, darkCover))
                                val currentDrawable = backgroundImageView.drawable
                                // Fades from whatever the view shows now to the new layers; if the
                                // icon loads again, the current drawable is the earlier transition
                                // itself.
                                val transition =
                                    TransitionDrawable(arrayOf(currentDrawable, layerDrawable))
                                backgroundImageView.setImageDrawable(transition)
                                transition.startTransition(500)
                            }
                        }

                        // The bitmap is only used to build the palette and is never put into a
                        // view, so nothing needs releasing when Glide clears the target.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }

            // Blocking descendant focus keeps focusable children from grabbing focus and scrolling
            // the container on their own.
            ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                init = {
                    isFillViewport = true
                    springEnableStart = false
                    descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                }
            ) {
                ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                    lparams = matchParent(),
                    init = {
                        fitsSystemWindows = true
                    }
                ) {
                    ViewGroup<TopBar, ViewGroup.LayoutParams>(
                        lparams = widthMatchParent {
                            topToParent()
                            startToParent()
                            endToParent()
                        },
                        id = "topbar",
                        init = {
                            title = stringRes(R.string.download)
                            appName?.let { title = it }
                        }
                    )

                    // This info column is hidden on FAILED, and the red error text below takes its
                    // place under the top bar.
                    ViewGroup<LinearLayout, LinearLayout.LayoutParams>(
                        lparams = LayoutParams {
                            centerVertically()
                            startToParent()
                            topToBottom = viewId("topbar")
                            updateMargins(12.dp)
                        },
                        init = {
                            vertical()
                            state.observe { state ->
                                visibility = if (state.downloadItem?.status ==
                                    DownloadStatus.FAILED
                                ) View.GONE else View.VISIBLE
                            }
                        }
                    ) {
                        View<TextView> {
                            textSize = 14f
                            boldTypeFace()
                            // The speed line appears only while DOWNLOADING and is gone in every
                            // other status.
                            state.observe { state ->
                                visibility = if (state.downloadItem?.status ==
                                    DownloadStatus.DOWNLOADING
                                ) View.VISIBLE else View.GONE
                                text = state.downloadItem?.downloadSpeed
                            }
                        }

                        View<TextView> {
                            textSize = 18f
                            text = "自然自在"
                            boldTypeFace()
                        }

                        View<TextView> {
                            textSize = 13f
                            // With no download item the text becomes null; for 1536 downloaded
                            // bytes at 40 it reads "1.5 KiB 40%".
                            state.observe { state ->
                                text = state.downloadItem?.let { it.downloadedBytes.humanReadableFileSize() + " " + it.progress.toString() + "%" }
                            }
                        }
                    }

                    // Anchored to the same spot as the info column, so exactly one of the two is
                    // visible at a time.
                    View<TextView>(
                        lparams = LayoutParams {
                            centerVertically()
                            startToParent()
                            endToParent()
                            topToBottom = viewId("topbar")
                            updateMargins(24.dp)
                        }
                    ) {
                        gravity = Gravity.CENTER
                        textColor = Color.RED
                        textSize = 14f
                        boldTypeFace()
                        state.observe { state ->
                            visibility = if (state.downloadItem?.status == DownloadStatus.FAILED) {
                                // Falls back to a fixed English message when the failed item
                                // carries no error message.
                                text = state.downloadItem?.errorMessage ?: "Download failed"
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }

                    // The buttons sit on an arc centered on 180 degrees; isRotated = false keeps
                    // each icon upright instead of following the arc.
                    ViewGroup<ArcLayout, ArcLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            bottomToParent()
                            startToParent()
                            endToParent()
                            setMargins(leftMargin, topMargin, rightMargin, 12.dp)
                        },
                        init = {
                            anchorAngleDegrees = 180f
                            anchorType = ANCHOR_CENTER
                        }
                    ) {
                        View<AppButton>(
                            lparams = LayoutParams(48.dp, 48.dp) { isRotated = false },
                            attrs = R.layout.style_view_icon_button
                        ) {
                            icon =
                                drawableRes(R.drawable.open_in_new_24px)
                            state.observe {
                                isEnabled =
                                    it.downloadItem?.status == DownloadStatus.COMPLETED
                            }
                        }

                        View<AppButton>(
                            lparams = LayoutParams(48.dp, 48.dp) { isRotated = false },
                            attrs = R.layout.style_view_icon_button
                        ) {
                            icon = drawableRes(R.drawable.apk_install_24px)
                            state.observe { state ->
                                isEnabled = state.downloadItem?.status == DownloadStatus.COMPLETED
                            }
                            setOnClickListener {
                                // Reads the state at click time; nothing happens when there is no
                                // item or no file path yet.
                                state.value.downloadItem?.filePath?.let { viewModel.installApk(it) }
                            }
                        }

                        View<AppButton>(
                            lparams = LayoutParams(48.dp, 48.dp) { isRotated = false },
                            attrs = R.layout.style_view_icon_button
                        ) {
                            icon = drawableRes(R.drawable.delete_24px)
                            state.observe { state ->
                                isEnabled =
                                    state.downloadItem?.status == DownloadStatus.COMPLETED
                            }
                            // Completion is not handled here: the view model reports success
                            // through eventFlow, which shows the toast and finishes the activity.
                            setOnClickListener { viewModel.deleteDownload() }
                        }
                    }
                }
            }
        }
    }

    /**
     * digitGroups is the floor of log base 1024 (or 1000) of the size and picks the unit; for
     * example 1536 gives ln(1536)/ln(1024) ≈ 1.06, so group 1, KiB, value 1.5, printed as "1.5
     * KiB". Long.MAX_VALUE reaches group 6 in both unit systems, so the index always stays within
     * the seven units.
     */
    fun Long.humanReadableFileSize(
        useSiUnits: Boolean = false
    ): String {
        // Zero and negative sizes return early, which also keeps ln away from non-positive input.
        if (this <= 0) return "0 B"

        val base = if (useSiUnits) 1000.0 else 1024.0
        val units = if (useSiUnits) arrayOf("B", "kB", "MB", "GB", "TB", "PB", "EB")
        else arrayOf("B", "KiB", "MiB", "GiB", "TiB", "PiB", "EiB")

        val digitGroups = (ln(this.toDouble()) / ln(base)).toInt()
        val unit = units[digitGroups]
        val value = this / base.pow(digitGroups)
        // One decimal place is used only for scaled values below 10, so 1536 gives "1.5 KiB",
        // 20480 gives "20 KiB", and 512 gives "512 B".
        val pattern = if (value < 10 && digitGroups > 0) "#,##0.0" else "#,##0"

        // DecimalFormat uses the default locale, so the grouping and decimal separators follow the
        // device settings.
        return "${DecimalFormat(pattern).format(value)} $unit"
    }

    // Radial gradient of the default background color over a translucent white layer
    val backgroundDrawable: LayerDrawable
        get() {
            // Builds new drawables on every access, using the same layering as the icon-tinted
            // version but with DEFAULT_BG_COLOR.
            val darkCover = GradientDrawable().apply {
                gradientType = GradientDrawable.RADIAL_GRADIENT
                gradientRadius = 2000f
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) colors = intArrayOf(DEFAULT_BG_COLOR, Color.TRANSPARENT)
            }

            val uniCover = ColorDrawable(ColorUtils.setAlphaComponent(Color.WHITE, (0.9f * 255).toInt()))
            return LayerDrawable(arrayOf(uniCover, darkCover))
        }

    override val rootViewPaddingEnabled: Boolean get() = false
}
