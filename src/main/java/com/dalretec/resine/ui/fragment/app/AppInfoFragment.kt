/*
 * Builds the app detail page as a view tree in code: a scrolling column with a header row of two
 * buttons around a round icon, a version line, a horizontal preview strip, and then a stack of
 * cards for favourite, download count, file size, people, source, description, update log,
 * uploader message, tags, compatibility and upload time. Almost every view binds to the one UI
 * state held by the view model, and the favourite card also follows the view model's isFavourite
 * and isFavouring flags. The cards are chained top to bottom by string ids, so each card hangs
 * from the one before it, and renaming an id means changing every place that names it. When the
 * icon bitmap arrives, its palette colours the page background and the version line. The two
 * builder helpers at the end make a pill-shaped value card and an expandable text card from a
 * title, an icon and a function that reads the state.
 */
package com.dalretec.resine.ui.fragment.app

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannedString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.shape.ShapeAppearanceModel
import com.torsazo.betterandroid.ui.extension.component.base.toPx
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.core.runtime.NonNullState
import com.torsazo.hikage.widget.android.widget.ImageView
import com.torsazo.hikage.widget.android.widget.TextView
import com.torsazo.hikage.widget.androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.views.ExpandableTextView
import com.torsazo.hikage.widget.com.google.android.material.card.MaterialCardView
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.app.AppInfo
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.util.generatePalette
import com.dalretec.resine.ui.util.getPageBackgroundColor
import com.dalretec.resine.ui.util.extension.appendRadiusSpan
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.views.AppButton
import com.dalretec.resine.ui.widget.views.ExpandableTextView
import com.dalretec.resine.util.extensions.launchAndRepeatOnStarted
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppInfoFragment : BaseHikageFragment() {

    /** The app shown, from the "appId" argument; -1 when there are no arguments. */
    val appId by lazy { arguments?.getInt("appId") ?: -1 }

    /**
     * viewModels() scopes the view model to this fragment and not to its view. uiState and the
     * favourite flags therefore outlive a view rebuild, and each new view tree observes them again
     * from scratch.
     */
    val viewModel: AppInfoViewModel by viewModels()

    /**
     * Runs once per view creation. It starts the event collector first and then builds the tree.
     * The only link from the built tree back to this method is the icon callback, which feeds the
     * palette step.
     */
    override fun onCreateHikage() = Hikageable {
        // The favourite results are shown while the page is at least started.
        lifecycleScope.launchAndRepeatOnStarted(viewLifecycleOwner) {
            // A fresh collector is built inside the block each time it runs. It is bound to this
            // fragment instance.
            AppInfoEventsCollector(this@AppInfoFragment).collectEvents()
        }
        // The scope is read once here, while the view exists. viewLifecycleOwner throws when no
        // view is present, so a palette callback that arrives late must not look it up. The
        // captured scope is cancelled with the view it belongs to.
        val viewScope = viewLifecycleOwner.lifecycleScope
        // The root frame gets the id "page". The callback runs once for every bitmap Glide
        // delivers, and each Success emission starts a new load. A repeated Success therefore
        // generates the palette again, repaints the background and rebinds the version line.
        Content(viewModel.uiState, matchParent(), "page") { icon ->
            // The page and the version chips take their colours from the icon, whose palette is
            // cached under the key the app cards use. The chips are dispatched on the view's scope:
            // a cached icon arrives while the page is built, before the version line writes its
            // plain text, and a palette that comes after the view is gone sets no chips.
            generatePalette("app_$appId", icon) { palette ->
                hikage.root.setBackgroundColor(palette.getPageBackgroundColor())
                // getAs looks up the TextView by the string id "versionInfo" given to it further
                // down, so both places must change together. Each palette builds a new binder,
                // which gets the state, this fragment and the palette, and then applies it to that
                // view.
                viewScope.launch(Dispatchers.Main) { VersionInfoBinder(viewModel.uiState, this@AppInfoFragment, palette)(hikage.getAs("versionInfo")) }
            }
        }
    }

    /**
     * Builds the whole page under the receiver performer. lparams and id apply only to the outer
     * FrameLayout. onIconLoaded is passed through untouched to the icon's Glide target and is not
     * called anywhere else.
     */
    private fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.Content(
        uiState: NonNullState<AppInfoUiState>,
        lparams: Hikage.LayoutParams?,
        id: String?,
        onIconLoaded: (Bitmap) -> Unit
    ) {
        Layout<FrameLayout, FrameLayout.LayoutParams>(lparams = lparams, id = id) {
            Layout<AppNestedScrollView, FrameLayout.LayoutParams>(lparams = matchParent(), init = {
                springEnableStart = false
                springEnableEnd = false
            }) {
                // The 16dp bottom margin on the column leaves space under the last card, upload
                // time, when the page is scrolled to its end.
                Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = matchParent {
                    bottomMargin = 16.dp
                }) cards@{
                    // The download button sits top-start and the report button top-end, both 48dp
                    // square. The 68dp icon is centred in the gap between them.
                    View<AppButton>(
                        lparams = LayoutParams(width = 48.dp, height = 48.dp) {
                            topToTop = PARENT_ID
                            startToStart = PARENT_ID
                            marginStart = 20.dp
                        },
                        id = "download",
                        style = R.layout.style_view_icon_button
                    ) {
                        // The listener is given the state object itself, along with the fragment.
                        // What it reads from the state when the button is tapped is decided inside
                        // the listener.
                        setOnClickListener(OpenDownloadListClickListener(this@AppInfoFragment, uiState))

                        touchScale()

                        setIcon(drawableRes(R.drawable.download_24px))
                    }

                    View<ShapeableImageView>(
                        lparams = LayoutParams(width = 68.dp, height = 68.dp) {
                            // Inside this params block, this is the layout params, so the outer
                            // ConstraintLayout performer is passed explicitly as this@cards. The
                            // helper's result is then applied to the params, and the 24dp top
                            // margin is set after it.
                            DownloadRowConstraints(this@cards)(this)
                            topMargin = 24.dp
                        },
                        id = "icon"
                    ) {
                        // PILL rounds every corner to half the shorter side. On this 68dp square
                        // that gives a circle with a 34dp radius.
                        shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build()

                        // States other than Success leave the previous bitmap in place. onIconLoaded
                        // runs after the image is set, so a caller reading the view sees the new
                        // bitmap.
                        observe(uiState) { state ->
                            if (state is AppInfoUiState.Success) Glide.with(this).asBitmap().load(state.app.appIcon).into(object : CustomTarget<Bitmap>() {
                                // CustomTarget built without a size loads the image at its
                                // original size. The full-resolution bitmap is what both the view
                                // and the palette receive.
                                override fun onResourceReady(icon: Bitmap, transition: Transition<in Bitmap>?) {
                                    setImageBitmap(icon)
                                    onIconLoaded(icon)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) = Unit
                            })
                        }
                    }

                    // Mirrors the download button, with the same 48dp size and icon-button style,
                    // but anchored to the end edge with a 20dp end margin.
                    View<AppButton>(
                        lparams = LayoutParams(width = 48.dp, height = 48.dp) {
                            topToTop = PARENT_ID
                            endToEnd = PARENT_ID
                            marginEnd = 20.dp
                        },
                        id = "report",
                        style = R.layout.style_view_icon_button
                    ) {
                        touchScale()

                        setIcon(drawableRes(R.drawable.flag_2_24px))

                        // Unlike the download listener, this one gets only the fragment and no
                        // state.
                        setOnClickListener(ReportOnClickListener(this@AppInfoFragment))
                    }

                    // The version line stands 12dp below the icon, and every later card below the
                    // one before it; a hidden card keeps its place in the column at no height.
                    View<TextView>(lparams = widthMatchParent(body = TopBelowIconParams(this)), id = "versionInfo") {
                        // The TextView is as wide as the column, so CENTER_HORIZONTAL centres the
                        // version text on the page.
                        gravity = Gravity.CENTER_HORIZONTAL

                        // The format string takes versionName first and versionCode second. Any
                        // change to its placeholders must keep that order. Before the first
                        // Success the view keeps whatever text it already has.
                        observe(uiState) { state ->
                            if (state is AppInfoUiState.Success) text = getString(R.string.app_version_format, state.app.versionName, state.app.versionCode)
                        }
                    }

                    // The favourite card below is positioned from the id "preview", so this id
                    // must stay in step with that reference.
                    Layout<HorizontalScrollView, FrameLayout.LayoutParams>(lparams = widthMatchParent(body = VersionInfoParams(this)), id = "preview") {
                        Layout<LinearLayout, LinearLayout.LayoutParams> {
                            // UpdateScope rebuilds its children from the state whenever it changes.
                            // An empty previews list leaves the strip with no children, but the
                            // strip itself stays in the layout.
                            UpdateScope(uiState, PreviewsScopeUpdater(this@AppInfoFragment))
                        }
                    }

                    // The card hangs 10dp below the preview strip. Its visibility is decided once,
                    // from the stored account token, when the card is built. Signing in or out
                    // while the page is open changes nothing until the tree is built again. A GONE
                    // card takes no height, and the download count card below still chains from
                    // it.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            // actualViewId turns the string id into the int id that
                            // ConstraintLayout constraints need.
                            topToBottom = actualViewId("preview")
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 10.dp
                        },
                        id = "favourite",
                        style = R.layout.style_view_rounded_card,
                        init = {
                            radius = 999.dp.toFloat()

                            setContentPadding(12.dp, 14.dp, 10.dp, 14.dp)

                            setOnClickListener {
                                // The view model does all the work. While isFavouring is true, the
                                // observer below disables the card, and a disabled view delivers
                                // no click, so a second handleFavourite call cannot start from
                                // this card until the flag clears.
                                viewModel.handleFavourite()
                            }

                            visibility = if (LocalData.preferences.accountToken.isNotEmpty()) View.VISIBLE else View.GONE

                            observe(viewModel.isFavouring) { isFavouring ->
                                isEnabled = !isFavouring
                            }
                        }
                    ) {
                        // The title sits at the start and the count at the end. Both are tied to
                        // the top and bottom of the parent, so each is centred vertically in the
                        // card's row.
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                            }, id = "favouriteTitle") {
                                textSize = 14f

                                boldTypeFace()

                                // The label and the end icon both follow isFavourite, so they
                                // always switch together. True shows the revoke text, and false
                                // shows the add text.
                                observe(viewModel.isFavourite) { isFavourite ->
                                    setText(if (isFavourite) R.string.revoke_favourite else R.string.add_favourite)
                                }
                            }

                            // The count is anchored to the end edge with a 32dp end margin, and it
                            // is centred vertically like the title.
                            View<TextView>(lparams = LayoutParams {
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                                endToEnd = PARENT_ID
                                marginEnd = 32.dp
                            }, id = "favouriteCount") {
                                textSize = 12f

                                // The updater is built around this TextView and is called with
                                // each state change.
                                observe(uiState, FavouriteCountTextUpdater(this))
                            }

                            View<ImageView>(lparams = LayoutParams(body = ParentEdgesConstraints)) {
                                // A true value shows the delete drawable and a false value shows
                                // the favourite drawable, matching the title's revoke or add
                                // wording.
                                observe(viewModel.isFavourite) { isFavourite ->
                                    setImageDrawable(drawableRes(if (isFavourite) R.drawable.delete_24px else R.drawable.favorite_24px))
                                }
                            }
                        }
                    }

                    // The spinner stands in the header row, right of the icon and centred on it, so
                    // it floats over the header rather than inside the favourite card. It is
                    // shown only while isFavouring is true and takes no space otherwise.
                    View<CircularProgressIndicator>(lparams = LayoutParams(body = IconAlignedParams(this))) {
                        // Indeterminate mode spins without a progress value, since the favour
                        // request reports none here.
                        isIndeterminate = true

                        // GONE, not INVISIBLE, so the spinner takes no space at all while it is
                        // hidden.
                        observe(viewModel.isFavouring) { isFavouring ->
                            visibility = if (isFavouring) View.VISIBLE else View.GONE
                        }
                    }

                    // The download count card comes next, 10dp below the favourite card by way of
                    // the helper.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            // The three margin assignments run after the helper call. Any start,
                            // end or top margin the helper sets is replaced by the values below.
                            FavouriteBelowMargins(this@cards)(this)
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 10.dp
                        },
                        id = "downloadCount",
                        style = R.layout.style_view_rounded_card,
                        init = {
                            radius = 999.dp.toFloat()

                            setContentPadding(12.dp, 14.dp, 10.dp, 14.dp)

                            setOnClickListener { }
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            // The ids are regenerated on every build, so the several cards that
                            // repeat this icon, title and value shape never share an id.
                            val iconId = "icon_" + UUID.randomUUID()
                            val titleId = "title_" + UUID.randomUUID()
                            val textId = "text_" + UUID.randomUUID()

                            // Each row uses the same shape. The 32dp icon is centred vertically at
                            // the start, the title is pinned to the top and the value to the
                            // bottom, and both texts start 44dp in, which is the 32dp icon plus a
                            // 12dp gap.
                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                            }, id = iconId) {
                                setImageResource(R.drawable.download)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = titleId) {
                                text = stringRes(R.string.download_count)

                                boldTypeFace()

                                textSize = 15f
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                bottomToBottom = PARENT_ID
                                marginStart = 44.dp
                            }, id = textId) {
                                textSize = 14f

                                // At 0.8 alpha the value is drawn a little fainter than the bold
                                // title above it.
                                alpha = 0.8f

                                ellipsize = TextUtils.TruncateAt.END

                                // The updater is built around this TextView and writes the
                                // download count text from the state.
                                observe(uiState, DownloadCountText(this))
                            }
                        }
                    }

                    // The file size card sits below the download count card. The helper call and
                    // the margin assignments follow the same order rule as the card above.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            DownloadCountBelowMargins(this@cards)(this)
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 10.dp
                        },
                        id = "fileSize",
                        style = R.layout.style_view_rounded_card,
                        init = {
                            radius = 999.dp.toFloat()

                            setContentPadding(12.dp, 14.dp, 10.dp, 14.dp)

                            setOnClickListener { }
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            val iconId = "icon_" + UUID.randomUUID()
                            val titleId = "title_" + UUID.randomUUID()
                            val textId = "text_" + UUID.randomUUID()

                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                            }, id = iconId) {
                                setImageResource(R.drawable.folder_open_24px)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = titleId) {
                                text = stringRes(R.string.file_size)

                                boldTypeFace()

                                textSize = 15f
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                bottomToBottom = PARENT_ID
                                marginStart = 44.dp
                            }, id = textId) {
                                textSize = 14f

                                alpha = 0.8f

                                ellipsize = TextUtils.TruncateAt.END

                                // The value text comes from the download size updater bound to
                                // this TextView.
                                observe(uiState, DownloadSizeText(this))
                            }
                        }
                    }

                    // The uploader card follows the file size card, using the same
                    // helper-then-margins order.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            FileSizeBelowMargins(this@cards)(this)
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 10.dp
                        },
                        id = "uploader",
                        style = R.layout.style_view_rounded_card,
                        init = {
                            radius = 999.dp.toFloat()

                            setContentPadding(12.dp, 14.dp, 10.dp, 14.dp)

                            setOnClickListener { }
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            val iconId = "icon_" + UUID.randomUUID()
                            val titleId = "title_" + UUID.randomUUID()
                            val textId = "text_" + UUID.randomUUID()

                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                            }, id = iconId) {
                                setImageResource(R.drawable.account_circle_24px)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = titleId) {
                                text = stringRes(R.string.uploader)

                                boldTypeFace()

                                textSize = 15f
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                bottomToBottom = PARENT_ID
                                marginStart = 44.dp
                            }, id = textId) {
                                textSize = 14f

                                alpha = 0.8f

                                ellipsize = TextUtils.TruncateAt.END

                                // The uploader's name is written by the user name updater bound to
                                // this view.
                                observe(uiState, UserNameText(this))
                            }
                        }
                    }

                    // The developer card follows the uploader card. Its layout matches the other
                    // pill-shaped value cards.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            UploaderBelowMargins(this@cards)(this)
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 10.dp
                        },
                        id = "developer",
                        style = R.layout.style_view_rounded_card,
                        init = {
                            radius = 999.dp.toFloat()

                            setContentPadding(12.dp, 14.dp, 10.dp, 14.dp)

                            setOnClickListener { }
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            val iconId = "icon_" + UUID.randomUUID()
                            val titleId = "title_" + UUID.randomUUID()
                            val textId = "text_" + UUID.randomUUID()

                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                            }, id = iconId) {
                                setImageResource(R.drawable.code_24px)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = titleId) {
                                text = stringRes(R.string.developer)

                                boldTypeFace()

                                textSize = 15f
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                bottomToBottom = PARENT_ID
                                marginStart = 44.dp
                            }, id = textId) {
                                textSize = 14f

                                alpha = 0.8f

                                ellipsize = TextUtils.TruncateAt.END

                                // The developer text comes from its own updater on this view.
                                observe(uiState, DeveloperText(this))
                            }
                        }
                    }

                    // The source card follows the developer card. It is the last of the
                    // pill-shaped value cards before the larger text cards.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            DeveloperBelowMargins(this@cards)(this)
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 10.dp
                        },
                        id = "source",
                        style = R.layout.style_view_rounded_card,
                        init = {
                            radius = 999.dp.toFloat()

                            setContentPadding(12.dp, 14.dp, 10.dp, 14.dp)

                            setOnClickListener { }
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            val iconId = "icon_" + UUID.randomUUID()
                            val titleId = "title_" + UUID.randomUUID()
                            val textId = "text_" + UUID.randomUUID()

                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                            }, id = iconId) {
                                setImageResource(R.drawable.captive_portal_24px)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = titleId) {
                                text = stringRes(R.string.app_source)

                                boldTypeFace()

                                textSize = 15f
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                bottomToBottom = PARENT_ID
                                marginStart = 44.dp
                            }, id = textId) {
                                textSize = 14f

                                alpha = 0.8f

                                ellipsize = TextUtils.TruncateAt.END

                                // The source text comes from the source updater bound to this
                                // view.
                                observe(uiState, SourceText(this))
                            }
                        }
                    }

                    // The description card uses a 40dp radius, larger padding and a 12dp gap
                    // instead of 10dp. It is hidden unless the state is Success with a non-empty
                    // description. For example, while loading, the cast to Success gives null,
                    // isNullOrEmpty is true and the card is GONE. A Success with an empty
                    // description is GONE too.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            SourceBelowMargins(this@cards)(this)
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 12.dp
                        },
                        id = "desc",
                        init = {
                            radius = 40.dp.toFloat()

                            setContentPadding(22.dp, 16.dp, 22.dp, 24.dp)

                            observe(uiState) { state ->
                                visibility = if ((state as? AppInfoUiState.Success)?.app?.appDescribe.isNullOrEmpty()) View.GONE else View.VISIBLE
                            }
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            val iconId = "icon_" + UUID.randomUUID()
                            val titleId = "title_" + UUID.randomUUID()
                            val contentId = "content_" + UUID.randomUUID()

                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                            }, id = iconId) {
                                setImageResource(R.drawable.info_24px)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = titleId) {
                                text = stringRes(R.string.app_desc)

                                boldTypeFace()

                                textSize = 15f
                            }

                            // The 40dp top margin places the text below the 32dp icon row with an
                            // 8dp gap. The describe updater is built around the expandable view
                            // and sets its text from the state.
                            Layout<ExpandableTextView, ViewGroup.LayoutParams>(lparams = widthMatchParent {
                                topToTop = PARENT_ID
                                topMargin = 40.dp
                            }, id = contentId, init = {
                                textView.textSize = 13f

                                observe(uiState, DescribeText(this))
                            })
                        }
                    }

                    // The update log card comes from the expandable helper. isVisibleCheck is only
                    // consulted for a Success state. A Success whose log is empty hides the card,
                    // just as a non-Success state does.
                    ExpandableInfoCard(
                        id = "updateLog",
                        lparams = widthMatchParent {
                            DescStartConstraints(this@cards)(this)
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 12.dp
                        },
                        uiState = uiState,
                        iconRes = R.drawable.ic_update,
                        titleText = getString(R.string.update_info),
                        isVisibleCheck = {
                            it.app.appUpdateLog.isNotEmpty()
                        }) {
                        // The update log string is returned as the card's content. It is only
                        // called for a Success state.
                        it.app.appUpdateLog
                    }

                    // The uploader message card hangs 12dp below the update log by that card's
                    // string id. Like the description card, it is GONE for any state other than a
                    // Success with a non-empty uploadMessage.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            topToBottom = actualViewId("updateLog")
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 12.dp
                        },
                        id = "uploaderTip",
                        init = {
                            radius = 40.dp.toFloat()

                            setContentPadding(22.dp, 16.dp, 22.dp, 24.dp)

                            observe(uiState) { state ->
                                visibility = if ((state as? AppInfoUiState.Success)?.app?.uploadMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
                            }
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            val iconId = "icon_" + UUID.randomUUID()
                            val titleId = "title_" + UUID.randomUUID()
                            val contentId = "content_" + UUID.randomUUID()

                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                            }, id = iconId) {
                                setImageResource(R.drawable.icon_3p_24px)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = titleId) {
                                text = stringRes(R.string.uploader_message)

                                boldTypeFace()

                                textSize = 15f
                            }

                            // The same 40dp offset as the description card clears the 32dp icon
                            // row. The upload message updater fills the expandable text.
                            Layout<ExpandableTextView, ViewGroup.LayoutParams>(lparams = widthMatchParent {
                                topToTop = PARENT_ID
                                topMargin = 40.dp
                            }, id = contentId, init = {
                                textView.textSize = 13f

                                observe(uiState, UploadMessageText(this))
                            })
                        }
                    }

                    // The tags card has no visibility observer, so it is always shown. While there
                    // is no Success state, its chip group is simply empty under the title.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            UploaderTipConstraints(this@cards)(this)
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 12.dp
                        },
                        id = "tags",
                        init = {
                            radius = 40.dp.toFloat()

                            setContentPadding(22.dp, 16.dp, 22.dp, 24.dp)
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp, body = TopStartToParentConstraints), id = "tagsIcon") {
                                setImageResource(R.drawable.devices_other_24px)
                            }

                            View<TextView>(lparams = LayoutParams(body = TagsIconConstraints(this)), id = "tagsTitle") {
                                text = stringRes(R.string.app_tags)

                                boldTypeFace()

                                textSize = 15f
                            }

                            Layout<ChipGroup, ChipGroup.LayoutParams>(lparams = widthMatchParent {
                                topToTop = PARENT_ID
                                topMargin = 40.dp
                            }) {
                                // The selector maps every non-Success state, and a null tag list,
                                // to an empty list, so the builder then creates no chips. Each tag
                                // in the list becomes one Chip.
                                UpdateScope(uiState, { (it as? AppInfoUiState.Success)?.app?.tags.orEmpty() }) { tags ->
                                    tags.forEach { tag ->
                                        View<Chip> {
                                            // The chip shows only the tag's name. It has no click
                                            // handling or per-tag id.
                                            text = tag.name
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The compatibility card hangs 12dp below the tags card and, like it, is
                    // always visible.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            topToBottom = actualViewId("tags")
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 12.dp
                        },
                        id = "compat",
                        init = {
                            radius = 40.dp.toFloat()

                            setContentPadding(22.dp, 16.dp, 22.dp, 24.dp)
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                            }, id = "compatIcon") {
                                setImageResource(R.drawable.devices_other_24px)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = "compatTitle") {
                                text = stringRes(R.string.app_compat)

                                boldTypeFace()

                                textSize = 15f
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                                // The content shares the title's 44dp start inset and begins 24dp
                                // from the top of the card's content.
                                topMargin = 24.dp
                            }, id = "compatContent") {
                                // The format string gets appSdkMin first and appSdkTarget second.
                                // For example, a minimum of 21 and a target of 34 fill the
                                // placeholders in that order. Before the first Success the text
                                // stays as it was.
                                textSize = 13f

                                observe(uiState) { state ->
                                    if (state is AppInfoUiState.Success) text = getString(R.string.app_compat_format, state.app.appSdkMin, state.app.appSdkTarget)
                                }
                            }
                        }
                    }

                    // Upload time is the last card in the column, 10dp below the compatibility
                    // card. The column's 16dp bottom margin comes after it.
                    Layout<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            topToBottom = actualViewId("compat")
                            marginStart = 20.dp
                            marginEnd = 20.dp
                            topMargin = 10.dp
                        },
                        id = "uploadTime",
                        style = R.layout.style_view_rounded_card,
                        init = {
                            radius = 999.dp.toFloat()

                            setContentPadding(12.dp, 14.dp, 10.dp, 14.dp)

                            setOnClickListener { }
                        }
                    ) {
                        Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                            val iconId = "icon_" + UUID.randomUUID()
                            val titleId = "title_" + UUID.randomUUID()
                            val textId = "text_" + UUID.randomUUID()

                            View<ImageView>(lparams = LayoutParams(width = 32.dp, height = 32.dp) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                bottomToBottom = PARENT_ID
                            }, id = iconId) {
                                setImageResource(R.drawable.upload_24px)
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                                marginStart = 44.dp
                            }, id = titleId) {
                                text = stringRes(R.string.upload_time)

                                boldTypeFace()

                                textSize = 15f
                            }

                            View<TextView>(lparams = LayoutParams {
                                startToStart = PARENT_ID
                                bottomToBottom = PARENT_ID
                                marginStart = 44.dp
                            }, id = textId) {
                                textSize = 14f

                                alpha = 0.8f

                                ellipsize = TextUtils.TruncateAt.END

                                // The upload date text is written by its updater on this view.
                                observe(uiState, UploadDateText(this))
                            }
                        }
                    }
                }
            }
        }
    }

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
        // The card always gets a click listener. With the default empty onClick it is still
        // clickable but does nothing. onClick(it) runs the View-receiver lambda with the clicked
        // card as its receiver.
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
                // The icon is tied to the top and bottom of the parent, so it stays vertically
                // centred however tall the two texts make the row.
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
                        // The title and the value text link to each other, title bottom to text
                        // top and text top to title bottom. Together with the parent anchors at
                        // each end, this makes a two-view vertical chain.
                        startToEnd = actualViewId(iconId)
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToTop = actualViewId(textId)
                        // With the packed style the title and value sit directly on top of each
                        // other, and the pair is centred as a block. A 40dp-tall pair in a 56dp
                        // row leaves 8dp above and 8dp below.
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
                        // The value starts at the title's start, so both texts share the same left
                        // edge beside the icon.
                        startToStart = actualViewId(titleId)
                        topToBottom = actualViewId(titleId)
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        // A bias of 0 keeps the value at the start of its span instead of centring
                        // it. constrainedWidth limits a wrap-content width to the space from the
                        // title's start to the parent's end, so long text cannot push past the
                        // card.
                        horizontalBias = 0f
                        constrainedWidth = true
                    },
                    id = textId
                ) {
                    textSize = 14f
                    alpha = 0.8f
                    ellipsize = TextUtils.TruncateAt.END
                    observe(uiState) {
                        if (it is AppInfoUiState.Success) {
                            // valueText is an extension lambda on Success. Calling it with the
                            // state as the argument makes that state its receiver.
                            text = valueText(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a large rounded card with an icon, a bold title and expandable content, and hides it
     * unless the state qualifies. Content is only rewritten on Success, so other states leave the
     * last text in place while the card is hidden.
     */
    fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ExpandableInfoCard(
        id: String,
        lparams: Hikage.LayoutParams?,
        uiState: NonNullState<AppInfoUiState>,
        @DrawableRes iconRes: Int,
        titleText: String,
        isVisibleCheck: (AppInfoUiState.Success) -> Boolean = { true },
        contentText: (AppInfoUiState.Success) -> CharSequence
    ) {
        MaterialCardView(
            lparams = lparams,
            id = id,
            init = {
                radius = 40.dp.toFloat()
                setContentPadding(22.dp, 16.dp, 22.dp, 24.dp)

                // The card is only shown for a loaded state that passes the check
                uiState.observe {
                    // The && short-circuits, so isVisibleCheck is never called with a non-Success
                    // state. For example, a Loading state gives GONE, a Success that fails the
                    // check gives GONE, and only a Success that passes gives VISIBLE.
                    visibility = if (it is AppInfoUiState.Success && isVisibleCheck(it)) View.VISIBLE else View.GONE
                }
            }
        ) {
            ConstraintLayout(lparams = widthMatchParent()) {
                // Random suffixes keep these ids unique, so the card can be built more than once
                // in one layout without its instances' ids colliding.
                val iconId = "icon_${UUID.randomUUID()}"
                val titleId = "title_${UUID.randomUUID()}"
                val contentId = "content_${UUID.randomUUID()}"

                ImageView(
                    lparams = LayoutParams(32.dp, 32.dp) {
                        startToStart = ConstraintSet.PARENT_ID
                        topToTop = ConstraintSet.PARENT_ID
                    },
                    id = iconId
                ) {
                    setImageResource(iconRes)
                }

                TextView(
                    lparams = LayoutParams {
                        // Tying the title's top and bottom to the icon centres it vertically on
                        // the 32dp icon. It starts right at the icon's end, with no margin.
                        topToTop = actualViewId(iconId)
                        bottomToBottom = actualViewId(iconId)
                        startToEnd = actualViewId(iconId)
                    },
                    id = titleId
                ) {
                    text = titleText
                    boldTypeFace()

                    textSize = 15F
                }

                ExpandableTextView(
                    lparams = widthMatchParent {
                        // The content spans the full width and starts directly under the icon. It
                        // takes its vertical position from the icon rather than from the title.
                        topToBottom = actualViewId(iconId)
                    },
                    id = contentId,
                    init = {
                        textView.textSize = 13F

                        uiState.observe {
                            if (it is AppInfoUiState.Success) {
                                // The CharSequence returned by contentText goes straight to the
                                // expandable view. If the caller returns styled text, that styling
                                // is kept.
                                text = contentText(it)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Picks the label text colour by the background's relative luminance, which is 0 for black and
     * 1 for white. White at 1.0 and pure green at about 0.715 are above 0.7, so they get black
     * text. Mid grey 0x808080 is about 0.22, so it gets white text.
     */
    private fun getTextColor(backgroundColor: Int): Int = if (ColorUtils.calculateLuminance(backgroundColor) > 0.7) Color.BLACK else Color.WHITE

    /**
     * The app's version type and version name as two rounded labels on [backgroundColor].
     */
    fun buildVersionSpan(app: AppInfo, @ColorInt backgroundColor: Int): SpannedString =
        buildSpannedString {
            // The contrast colour is computed once, and both labels share it along with the
            // background.
            val textColor = getTextColor(backgroundColor)

            // requireContext throws when the fragment is not attached, so this method may only be
            // called while it is attached. The 8dp horizontal padding is converted to pixels for
            // the current display density.
            appendRadiusSpan(
                app.appVersionType,
                backgroundColor = backgroundColor,
                textColor = textColor,
                paddingHorizontal = 8.toPx(requireContext())
            )
            // The plain space between the two spans keeps the labels apart. It carries no
            // background colour.
            append(" ")
            // The second label holds the version name and uses the same colours and padding as the
            // version type label before it.
            appendRadiusSpan(
                app.versionName,
                backgroundColor = backgroundColor,
                textColor = textColor,
                paddingHorizontal = 8.toPx(requireContext())
            )
        }
}
