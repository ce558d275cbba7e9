package com.dalretec.resine.ui.fragment.app

import android.graphics.Color
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.torsazo.betterandroid.ui.extension.component.base.toPx
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.runtime.NonNullState
import com.torsazo.hikage.widget.android.widget.ImageView
import com.torsazo.hikage.widget.android.widget.TextView
import com.torsazo.hikage.widget.androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.hikage.widget.com.google.android.material.card.MaterialCardView
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.app.AppInfo
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.util.extension.appendRadiusSpan
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.widget.views.ExpandableTextView

import java.util.UUID

class AppInfoFragment : BaseHikageFragment() {

    private val viewModel by activityViewModels<AppInfoViewModel>()
    private val viewPool = RecyclerView.RecycledViewPool()

    private val initialUiState = AppInfoUiState.Success.withEmpty()

    @OptIn(ExperimentalStdlibApi::class)
    override fun layoutWithHikage() = hikage {
        // Both states are required non-null here because every binding below reads them directly;
        // building this layout before the view model holds a package name and a UI state fails at
        // once.
        val currentPackageName = viewModel.currentPackageName.requireNonNull()
        val uiState = viewModel.uiState.requireNonNull()
        // Keyed by the colour state object itself, so each generated result is stored once and
        // repeated callbacks with the same object overwrite rather than grow the map.
        val colorCache = mutableMapOf<Any, NonNullState<ColorData>>()

        helperLayout(layoutWidthParentHeightWrap()) {
            background {
                color = Colors.transparent
            }

            val appIconBackgroundColor = Colors.transparent.state()
            val appThemeColor = Colors.transparent.state()

            constraintLayout(layoutWidthParentHeightMatch()) {
                relativeLayout(layoutWidthParent {
                    topToTopOf(parent.id)
                    startToStartOf(parent.id)
                    endToEndOf(parent.id)
                }) {
                    roundImageView(LayoutParams(medium, medium)) {
                        center()
                        setColorNdkPackageName = currentPackageName
                        setOnColorGeneratedListener { colorsState ->
                            colorCache[colorsState] = colorsState
                            // The listener is tied to the package name captured when the layout
                            // was built; if the view model has since moved to another package, the
                            // colours are dropped so a late callback for an old icon cannot
                            // recolour the current one.
                            if (currentPackageName == viewModel.currentPackageName.value) {
                                appIconBackgroundColor.value = resolveColorData(colorsState).backgroundColor
                                appThemeColor.value = resolveColorData(colorsState).themeColor
                            }
                        }
                    }
                }

                recyclerView(layoutWidthParentHeightWrap {
                    topToBottomOf(id)
                    centerHorizontallyTo(parent.id)
                    bottomToBottomOf(parent.id)
                    verticalBias = 0F
                }) {
                    runOnStructureUpdated {
                        adapter = listAdapter<Any, DiffPayloadViewHolder>() {
                            itemType {
                                AppInfoUiState.Success::class by viewHolder {
                                    layout {
                                        frameLayout(layoutWidthParentHeightWrap {
                                            startToStartOf(parent.id)
                                            endToEndOf(parent.id)
                                            topToTopOf(parent.id)
                                            bottomToBottomOf(parent.id)
                                        }) {
                                            clipToPadding = false
                                            updatePadding(top = 150.dp)

                                            verticalLayout(layoutWidthParentHeightWrap()) {
                                                roundMaterialCardView(
                                                    layoutWidthParent {
                                                        horizontalBias = 0.5F
                                                    },
                                                    cornerRadius = 32.dp,
                                                    strokeWidth = 0,
                                                    contentPadding = listOf(28, 24, 28, 24)
                                                ) {
                                                    id = getUId()
                                                    // The version card hides itself whenever the version
                                                    // name is empty, even in a success state.
                                                    observe(uiState.observeNotNull {
                                                        isVisible =
                                                            it.appInfo.versionName.isNotEmpty()
                                                    }.asState())

                                                    materialTextView(layoutWidthParentHeightWrap()) {
                                                        // The version text is rebuilt whenever either the
                                                        // app info or the icon background colour changes;
                                                        // null app info is filtered out so the span is never
                                                        // built from missing data.
                                                        bindTextTo(observe(uiState.observe {
                                                            it.appInfo
                                                        }.mapNotNull { it }
                                                            .combineState(appIconBackgroundColor) { appInfo, bgColor ->
                                                                appInfo.buildVersionSpan(
                                                                    bgColor
                                                                )
                                                            })
                                                        )
                                                        boldTypeFace()
                                                    }
                                                }

                                                ExpandableInfoCard(
                                                    id = "app_desc_card",
                                                    lparams = layoutWidthParent(),
                                                    uiState = uiState,
                                                    iconRes = R.drawable.ic_info,
                                                    titleText = getString(R.string.app_info),
                                                    isVisibleCheck = { it.appInfo.appDesc.isNotEmpty() }) {
                                                    it.appInfo.appDesc
                                                }

                                                ExpandableInfoCard(
                                                    id = "update_info_card",
                                                    lparams = layoutWidthParent(),
                                                    uiState = uiState,
                                                    iconRes = R.drawable.ic_update,
                                                    titleText = getString(R.string.update_info),
                                                    isVisibleCheck = {
                                                        it.appInfo.updateInfo.isNotEmpty()
                                                    }) {
                                                    it.appInfo.updateInfo
                                                }
                                            }
                                        }
                                    }

                                    onBindViewHolder {
                                        // The colour data is read from the tag on the bound item's
                                        // icon and copied onto every item view, so views in the
                                        // same holder agree on colours; with no tag, both colours
                                        // fall back to transparent.
                                        val data = bindingItem.appIcon.resolveColorData()
                                        itemViews.forEach {
                                            it.setTag(
                                                R.id.color_data_tag,
                                                data
                                            )
                                        }
                                    }
                                }
                            }

                            // The list starts with an empty success state as a header, so the card
                            // layout exists and can be measured before real data arrives.
                            initialUiState.let(::addHeader)
                        }
                    }

                    // 恢复进入此 Fragment 前的请求可见性返回值
                    viewModel.isVisible.doInitialize { isVisible ->
                        isVisible.set(
                            uiState.getNonNullValueOrNull()?.appInfo?.let {
                                it.appTint.isNotEmpty() || it.appCopyright.isNotEmpty() || it.appDesc.isNotEmpty() || it.updateInfo.isNotEmpty()
                            } == true
                        )
                    }

                    // 设置 View 可见性
                    setInvisible(
                        viewModel.isVisible.mappingState { isVisible ->
                            !isVisible
                        })

                    // 监听 UI 状态
                    observe(uiState.observeNotNull { state ->
                        submitList(listOf(state))
                    })

                    // 根据当前 View 可见性返回数据给 VM
                    viewModel.isVisible.set(
                        uiState.requireNonNullValue().appInfo
                            .let { it.appTint.isNotEmpty() || it.appCopyright.isNotEmpty() || it.appDesc.isNotEmpty() || it.updateInfo.isNotEmpty() }
                    )
                }

                relativeLayout(layoutWidthParent {
                    startToStartOf(PARENT_ID)
                    endToEndOf(PARENT_ID)
                }) {
                    id = getUId()
                    // Runs after the first measure, because measuredHeight is zero before layout;
                    // the panel content is pushed down by the header height plus 8.
                    doPostInitialized {
                        viewModel.panelContentTopMargin.value =
                            measuredHeight + 8.dpFromDimen(context)
                    }

                    gravity = centerVertical or centerHorizontal

                    verticalPadding = 20.dp
                    horizontalPadding = 16.dp

                    materialTextView(layoutWidthWrapHeightWrap {
                        centerVertical()
                        alignParentStart()
                    }) {
                        text = currentPackageName
                        boldTypeFace()
                    }

                    materialIconButton(LayoutParams(min, min) {
                        centerVertical()
                        alignParentEnd()
                    }) {
                        iconRes = R.drawable.ic_mod_menu
                        visibleGone()
                        setOnClickListener {
                            DropdownPopupWindow.show(
                                anchorView = it,
                                onClickEdit = { context?.toast("Try edit") }
                            )
                        }
                        observe(viewModel.currentAppLaunchActivity.observe {
                            // Clickability and visibility both follow the launch activity: the
                            // menu button only appears and reacts when a non-empty activity name
                            // is known, and null counts as none.
                            isClickable = it?.activityName?.isNotEmpty() == true
                            visibility = if (it?.activityName?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        })
                    }
                }.observe(viewModel.isVisible) {
                    // The header bar follows the same visibility flag as the list, so both hide
                    // together when there is no content.
                    visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
    }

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
                    // Any state other than success hides the card, so loading or error states
                    // never show stale text.
                    visibility = if (it is AppInfoUiState.Success && isVisibleCheck(it)) View.VISIBLE else View.GONE
                }
            }
        ) {
            ConstraintLayout(lparams = widthMatchParent()) {
                // Random suffixes keep these ids unique, since the card is built twice in one
                // layout and fixed ids would collide between the two instances.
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
                        // The title is aligned top and bottom to the icon, which centres it
                        // vertically beside the 32dp icon.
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

                Layout<ExpandableTextView>(
                    lparams = widthMatchParent {
                        topToBottom = actualViewId(iconId)
                    },
                    id = contentId,
                    init = {
                        textView.textSize = 13F

                        uiState.observe {
                            // Non-success states leave the previous text in place rather than
                            // clearing it; the card itself is hidden by the visibility observer.
                            if (it is AppInfoUiState.Success) {
                                text = contentText(it)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Falls back to the inverse of the background colour when no theme colour was generated, so
     * text or accents never end up transparent on the card.
     */
    private val AppInfoUiState.ColorData.themeColor get() = if (themeColor != Colors.transparent) themeColor else backgroundColor.getInverseColor()

    /**
     * Luminance runs from 0 to 1; above 0.7 the background is light enough for black text,
     * otherwise white is used. Transparent black has luminance 0, so it gives white.
     */
    private fun getTextColor(backgroundColor: Int): Int = if (backgroundColor.let { ColorUtils.calculateLuminance(it) > 0.7 }) Color.BLACK else Color.WHITE

    fun AppInfo.buildVersionSpan(@ColorInt backgroundColor: Int): SpannedString =
        buildSpannedString {
            val textColor = getTextColor(backgroundColor)

            appendRadiusSpan(
                appVersionType,
                backgroundColor = backgroundColor,
                textColor = textColor,
                paddingHorizontal = 8.toPx(requireContext())
            )
            // A single space separates the two rounded spans so their backgrounds do not touch.
            append(" ")
            appendRadiusSpan(
                versionName,
                backgroundColor = backgroundColor,
                textColor = textColor,
                paddingHorizontal = 8.toPx(requireContext())
            )
        }

    /**
     * Both values are colour ints; transparent in either means not yet generated.
     */
    data class ColorData(@ColorInt val backgroundColor: Int, @ColorInt val themeColor: Int)

    /**
     * Reads colours stored on a view by the bind step; a missing or wrongly typed tag yields
     * transparent for both, never null.
     */
    private fun View.resolveColorData(): ColorData =
        getTag(R.id.color_data_tag) as? ColorData ?: ColorData(
            backgroundColor = Colors.transparent,
            themeColor = Colors.transparent
        )
}
