/*
 * Builds a search screen inside SwipeMenu, whose dismiss finishes the activity. The screen holds a
 * top bar, a pill-shaped search field whose send icon and spinner share one slot, and a paged
 * result list with a LoadingView beneath it. A keyword submitted from the keyboard's search action
 * or from the icon is trimmed and passed to the view model's search. While the screen is started,
 * the view model's paged results stream into the adapter, and a second collector maps the
 * adapter's load states onto the visibility of the spinner, icon, list and LoadingView. Both
 * collectors reach these views through references captured while the layout is built, so the
 * layout must exist before they run.
 */
package com.dalretec.resine.ui.activity.search

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.recyclerview.AppCardPagingAdapter
import com.dalretec.resine.ui.recyclerview.LoadStateAdapter
import com.dalretec.resine.ui.util.extension.SwipeMenu
import com.dalretec.resine.ui.util.extension.selectableItemBackgroundBorderless
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.component.TopMenuItem
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import com.dalretec.resine.util.extensions.setBackgroundCompat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchActivity : BaseActivity() {

    /**
     * Obtained through viewModels, so the same SearchViewModel instance survives configuration
     * changes of this activity.
     */
    private val viewModel by viewModels<SearchViewModel>()

    /**
     * Turned off for this screen; the inner ConstraintLayout sets fitsSystemWindows itself.
     */
    override val rootViewPaddingEnabled: Boolean
        get() = false

    override fun onCreateHikage(): Hikage.Delegate<*> = Hikageable {
        // The override lambda returns true only for TopMenuItem.SEARCH.
        SwipeMenu(
            menu = {
                onDismiss = { finish() }
                onClickOverride = { it == TopMenuItem.SEARCH }
            }
        ) {
            // isFillViewport stretches the content to the full height even when the list is short,
            // and FOCUS_AFTER_DESCENDANTS lets the scroll view take focus only when no child, such
            // as the EditText, wants it.
            ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                init = {
                    isFillViewport = true
                    springEnableStart = false
                    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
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
                        },
                        id = "topbar",
                        init = {
                            title = stringRes(R.string.search)
                        }
                    )
                    // These are assigned inside the nested builder blocks below and read later by
                    // the load-state collector, which is launched only after the whole tree has
                    // been built.
                    lateinit var editText: EditText
                    lateinit var searchIcon: ImageView
                    lateinit var progressIndicator: CircularProgressIndicator
                    // Its id "search" anchors both the list and the LoadingView directly below the
                    // field.
                    ViewGroup<FrameLayout, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            topToBottom = viewId("topbar")
                            startToParent()
                        },
                        id = "search"
                    ) {
                        ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                            lparams = widthMatchParent {
                                // All four margins are set to 4dp, then the horizontal ones are
                                // raised, leaving 10dp left and right and 4dp top and bottom.
                                val margin = 4.dp
                                setMargins(margin, margin, margin, margin)
                                updateMargins(horizontal = 10.dp)
                            },
                            init = {
                                radius = 100.dp.toFloat()
                            }
                        ) {
                            ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                                lparams = widthMatchParent {
                                    updateMargins(horizontal = 12.dp, vertical = 4.dp)
                                }
                            ) {
                                // A width of 0 with start and end constraints makes the field fill
                                // the space between the parent's start and the send icon, and
                                // removing the background leaves the card as the visible outline.
                                editText = View<EditText>(
                                    lparams = LayoutParams(width = 0) {
                                        startToParent()
                                        endToStart = viewId("sendIcon")
                                        topToParent()
                                        bottomToParent()
                                    },
                                    id = "editText",
                                    init = {
                                        setBackgroundCompat(null)
                                        isFocusable = true
                                        isFocusableInTouchMode = true
                                        hint = context.getString(R.string.search_app)
                                        imeOptions = EditorInfo.IME_ACTION_SEARCH
                                        setOnEditorActionListener { v, actionId, _ ->
                                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                                // Returning true consumes only the search action,
                                                // and the text is trimmed, so "  cat " searches
                                                // "cat" while a blank field searches an empty
                                                // string.
                                                viewModel.search(v.text.toString().trim())
                                                v.hideKeyboard()
                                                true
                                            } else {
                                                false
                                            }
                                        }
                                    }
                                )
                                // It has exactly the same end, top, bottom and 26dp size
                                // constraints as the progress indicator, so the two overlap and
                                // the load-state collector shows one or the other.
                                searchIcon = View<ImageView>(
                                    lparams = LayoutParams(width = 26.dp, height = 26.dp) {
                                        endToParent()
                                        topToParent()
                                        bottomToParent()
                                    },
                                    id = "sendIcon",
                                    init = {
                                        setBackgroundCompat(selectableItemBackgroundBorderless)
                                        setImageResource(R.drawable.comment_24px)
                                        setOnClickListener {
                                            // This is the same trimmed keyword path as the
                                            // keyboard action; hideKeyboard here runs on the icon,
                                            // whose window token is the same window as the
                                            // field's.
                                            val keyword = editText.text.toString().trim()
                                            viewModel.search(keyword)
                                            hideKeyboard()
                                        }
                                    }
                                )
                                // It starts invisible and has no id because no other view is
                                // constrained to it.
                                progressIndicator = View<CircularProgressIndicator>(
                                    lparams = LayoutParams(width = 26.dp, height = 26.dp) {
                                        endToParent()
                                        topToParent()
                                        bottomToParent()
                                    },
                                    init = {
                                        isIndeterminate = true
                                        visibility = View.INVISIBLE
                                    }
                                )
                            }
                        }
                    }
                    // It is created before the list and the LoadingView so that both of their
                    // retry lambdas call retry on this same adapter.
                    val adapter = AppCardPagingAdapter(
                        this@SearchActivity,
                        supportFragmentManager
                    )

                    // The list hangs below the search field with only a top constraint. Focus is
                    // disabled so it cannot take focus from the EditText, and nested scrolling is
                    // off so the outer scroll view does the scrolling.
                    val recyclerView = ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                        lparams = widthMatchParent {
                            topToBottom = viewId("search")
                        },
                        init = {
                            springEnabledAtStart = false
                            springEnabledAtEnd = false
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // The int overload of setFocusable only exists from API 26, so
                                // older devices rely on isFocusableInTouchMode alone.
                                setFocusable(View.NOT_FOCUSABLE)
                            }
                            isFocusableInTouchMode = false
                            isNestedScrollingEnabled = false
                            layoutManager = ScaleEdgeLayoutManager(context)
                            this.adapter = adapter.withLoadStateFooter(LoadStateAdapter { adapter.retry() })
                        }
                    )
                    // It is centred horizontally below the search field with a 6dp top margin,
                    // keeping its other margins, and it starts invisible until the load-state
                    // collector shows it.
                    val loadingView = ViewGroup<LoadingView, ViewGroup.LayoutParams>(
                        lparams = LayoutParams {
                            topToBottom = viewId("search")
                            startToParent()
                            endToParent()
                            setMargins(leftMargin, 6.dp, rightMargin, bottomMargin)
                        },
                        id = "loadingView",
                        init = {
                            onRetry { adapter.retry() }
                            visibility = View.INVISIBLE
                        }
                    )

                    // repeatOnLifecycle cancels both collectors when the activity drops below
                    // STARTED and relaunches them on return, so no UI updates run while it is
                    // stopped.
                    lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            launch {
                                // collectLatest cancels an unfinished submitData when a newer
                                // PagingData arrives, so an old search cannot hold up a new one.
                                viewModel.searchResult.collectLatest { pagingData ->
                                    adapter.submitData(pagingData)
                                }
                            }

                            // Switches the search icon, progress, list and loading view by the paging load state
                            launch {
                                adapter.loadStateFlow.collect { loadStates ->
                                    val isLoading =
                                        loadStates.source.refresh is LoadState.Loading
                                    // The spinner replaces the icon only while the source refresh
                                    // is loading and the field holds non-blank text. With a blank
                                    // field the icon stays visible even during a load.
                                    progressIndicator.isVisible =
                                        isLoading && editText.text.isNotBlank()
                                    searchIcon.isInvisible =
                                        isLoading && editText.text.isNotBlank()
                                    // This is true when a first page is loading for a non-blank
                                    // keyword and nothing is shown yet. The list and LoadingView
                                    // are then both hidden, leaving only the spinner.
                                    val isListEmpty =
                                        isLoading && adapter.itemCount == 0 && editText.text.isNotBlank()
                                    // The branches are checked in order and the first match wins.
                                    // A refresh that is loading while items are already present
                                    // skips all three conditions and falls to the last branch,
                                    // which keeps the list visible.
                                    if (isListEmpty) {
                                        recyclerView.isGone = true
                                        loadingView.hide()
                                    } else if (loadStates.refresh is LoadState.Error) {
                                        // Unlike the loading checks above, the error and empty
                                        // checks read the combined refresh state rather than
                                        // source.refresh.
                                        recyclerView.isGone = true
                                        val errorState =
                                            loadStates.refresh as LoadState.Error

                                        // toString of the throwable usually gives its class name
                                        // followed by its message.
                                        loadingView.error(errorState.error.toString())
                                    } else if (loadStates.refresh is LoadState.NotLoading && adapter.itemCount == 0) {
                                        recyclerView.isGone = true
                                        // The empty state appears only for a real keyword, so an
                                        // untouched blank field shows neither a list nor an empty
                                        // message.
                                        if (editText.text.isNotBlank()) {
                                            loadingView.empty()
                                        } else {
                                            loadingView.hide()
                                        }
                                    } else {
                                        // This covers a finished load with items and a reload over
                                        // items that are already shown.
                                        recyclerView.isVisible = true
                                        loadingView.hide()
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * As a member extension it can only be called inside this activity. It hides the soft keyboard
     * using whichever attached view's window token it is called on, with no flags.
     */
    fun View.hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

}
