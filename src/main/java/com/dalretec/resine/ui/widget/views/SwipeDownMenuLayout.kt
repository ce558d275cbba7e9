/*
 * Lets a menu child be dragged down from a trigger child and pushed back up, blurring a BlurView
 * in step with how far the menu is open. The three views are found by id on inflation or on the
 * first measure, and touch handling stays off until all three exist. The first positive menu
 * measurement sets the closed offset. onInterceptTouchEvent classifies the gesture and claims it
 * after the touch slop. onTouchEvent then moves the menu within [-menuHeight, 0], and release
 * snaps it fully open or shut with a short animation.
 */
package com.dalretec.resine.ui.widget.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import eightbitlab.com.blurview.BlurView

class SwipeDownMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The child a gesture started on fixes which direction can start a drag: down from the
     * trigger, or up from the menu.
     */
    private enum class DragMode {
        NONE,
        FROM_TRIGGER,
        FROM_MENU
    }

    private var dragMode = DragMode.NONE
    /**
     * Scales finger travel. With 1.6, a 10 px move shifts the menu by 16 px.
     */
    var dragSensitivity: Float = 1.6f

    private var triggerView: View? = null
    private var menuView: View? = null
    private var blurView: BlurView? = null
    
    /**
     * The ids must be set before onFinishInflate or a measure pass. Once all three views are
     * found, later id changes are ignored.
     */
    var triggerViewId: Int = NO_ID
    var menuViewId: Int = NO_ID
    var blurViewId: Int = NO_ID
    
    /**
     * Blur radius at fully open. The radius scales linearly with how far the menu is open.
     */
    var maxBlurRadius = 15f

    private var areViewsInitialized: Boolean = false
    /**
     * Stays 0 until the menu first measures positive, and is never updated after that.
     */
    private var menuHeight: Int = 0

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    private var isBeingDragged: Boolean = false
    private var initialDownY: Float = 0f
    private var lastMotionY: Float = 0f
    private var velocityTracker: VelocityTracker? = null

    /**
     * Mirrors the menu's translation. It is the base for drag deltas and the start value of snap
     * animations.
     */
    private var currentMenuTranslationY: Float = 0f

    private var snapAnimator: ValueAnimator? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        initializeViewsIfNeeded()
    }

    private fun initializeViewsIfNeeded() {
        if (areViewsInitialized) return

        if (this.triggerView == null && this.triggerViewId != NO_ID) {
            this.triggerView = findViewById(this.triggerViewId)
        }
        if (this.menuView == null && this.menuViewId != NO_ID) {
            this.menuView = findViewById(this.menuViewId)
        }
        if (this.blurView == null && this.blurViewId != NO_ID) {
            // Searched from the root view, so the blur may lie outside this layout. It starts
            // unblurred and invisible.
            this.blurView = rootView.findViewById(this.blurViewId)
            this.blurView?.setBlurRadius(0f)
            this.blurView?.visibility = INVISIBLE
        }

        // Until all three views are found, lookup is retried on every measure. The clickable menu
        // consumes touches so they do not reach views behind it.
        if (this.menuView != null && this.triggerView != null && this.blurView != null) {
            areViewsInitialized = true
            menuView?.isClickable = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        initializeViewsIfNeeded()

        // Runs only once, so a later change in the menu's size does not move the closed offset.
        if ((menuView?.measuredHeight ?: -1) > 0 && menuHeight == 0) {
            menuHeight = menuView!!.measuredHeight
            setMenuTranslation(-menuHeight.toFloat())
        }
    }

    private fun setMenuTranslation(y: Float) {
        if (!areViewsInitialized) return

        currentMenuTranslationY = y
        menuView?.translationY = y

        // Progress runs from 0 when closed to 1 when open. For example, menuHeight 300 and y -150
        // give 0.5, which makes a radius of 7.5 at the default maximum.
        val progress = (y + menuHeight) / menuHeight
        val radius = progress * maxBlurRadius

        blurView?.setBlurRadius(radius)

        // Visibility is written only when it changes. The blur hides only at radius 0, which is
        // fully closed.
        if (radius > 0) {
            if (blurView == null || blurView?.visibility == VISIBLE) {
            } else {
                blurView?.visibility = VISIBLE
            }
        } else {
            if (blurView == null || blurView?.visibility == INVISIBLE) {
            } else {
                blurView?.visibility = INVISIBLE
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While a snap is animating, touches go straight to the children.
        if (!areViewsInitialized || (snapAnimator?.isRunning == true)) return false

        val action = ev.actionMasked

        // The tracker is obtained lazily for each gesture and recycled on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(ev)

        // Once a drag has begun, moves are claimed without classifying them again.
        if (isBeingDragged && action == MotionEvent.ACTION_MOVE) {
            return true
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                initialDownY = ev.y
                lastMotionY = initialDownY

                // Raw screen coordinates are compared with screen positions, so nesting depth does
                // not matter. The trigger is checked first and wins where it overlaps the menu.
                if (isPointInsideView(triggerView, ev.rawX, ev.rawY)) {
                    dragMode = DragMode.FROM_TRIGGER
                } else if (isMenuVisible() && isPointInsideView(menuView, ev.rawX, ev.rawY)) {
                    dragMode = DragMode.FROM_MENU
                } else {
                    dragMode = DragMode.NONE
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragMode == DragMode.NONE) {
                    return false
                }

                // Measured from the down point, so the slop applies to total travel rather than to
                // a single step.
                val deltaY = ev.y - initialDownY

                when (dragMode) {
                    DragMode.FROM_TRIGGER -> {
                        // With a slop of 8, the finger must travel more than 8 px down.
                        // Disallowing interception stops ancestors from taking the gesture away.
                        if (deltaY > touchSlop) {
                            isBeingDragged = true
                            parent?.requestDisallowInterceptTouchEvent(true)
                            return true
                        }
                    }
                    DragMode.FROM_MENU -> {
                        if (deltaY < -touchSlop) {
                            isBeingDragged = true
                            parent?.requestDisallowInterceptTouchEvent(true)
                            return true
                        }
                    }
                    else -> {}
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isBeingDragged = false
                dragMode = DragMode.NONE
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return isBeingDragged
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!areViewsInitialized || (dragMode == DragMode.NONE && !isBeingDragged)) {
            return super.onTouchEvent(ev)
        }

        velocityTracker?.addMovement(ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (!isBeingDragged) {
                    return super.onTouchEvent(ev)
                }

                // Incremental, measured from the previous move and not from the down point.
                val deltaY = ev.y - lastMotionY
                lastMotionY = ev.y

                val adjustedDeltaY = deltaY * dragSensitivity

                val newTranslationY = (currentMenuTranslationY + adjustedDeltaY)
                    .coerceIn(-menuHeight.toFloat(), 0f)

                setMenuTranslation(newTranslationY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged) {
                    isBeingDragged = false
                    // 1000 gives pixels per second, with positive meaning downward.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val yVelocity = velocityTracker?.yVelocity ?: 0f
                    decideSnap(yVelocity)
                }
                dragMode = DragMode.NONE
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    private fun decideSnap(yVelocity: Float) {
        // A fast flick decides the result by its direction. Otherwise the halfway point decides:
        // with menuHeight 300, a translation of -120 is above -150, so the menu opens.
        val shouldBeOpen = when {
            yVelocity > minFlingVelocity -> true
            yVelocity < -minFlingVelocity -> false
            else -> currentMenuTranslationY > -menuHeight / 2f
        }

        val finalTranslation = if (shouldBeOpen) 0f else -menuHeight.toFloat()

        animateSnap(finalTranslation)
    }

    private fun animateSnap(targetTranslation: Float) {
        // Cancelling first keeps two animators from writing the translation at the same time.
        snapAnimator?.cancel()
        snapAnimator = ValueAnimator.ofFloat(currentMenuTranslationY, targetTranslation).apply {
            // The snap lasts 250 ms, whatever the distance.
            duration = 250
            addUpdateListener { animation ->
                setMenuTranslation(animation.animatedValue as Float)
            }
            start()
        }
    }

    private fun isMenuVisible(): Boolean {
        if (!areViewsInitialized) return false
        // A missing menu counts as closed, and a partly open menu counts as visible.
        return (menuView?.translationY ?: -menuHeight.toFloat()) > -menuHeight
    }

    private fun isPointInsideView(view: View?, rawX: Float, rawY: Float): Boolean {
        if (view == null) return false

        val locationOnScreen = IntArray(2)
        view.getLocationOnScreen(locationOnScreen)
        val viewX = locationOnScreen[0]
        val viewY = locationOnScreen[1]

        // The edges are inclusive, and the screen location already includes the view's current
        // translation.
        return rawX >= viewX && rawX <= viewX + view.width &&
                rawY >= viewY && rawY <= viewY + view.height
    }
}
