package com.dalretec.resine.ui.widget.scalablecontainer

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.dalretec.resine.R

/**
 * A nested scroll view for round screens; [ScrollContainer] tells what its flags do.
 */
class AppNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    /**
     * Built while this view is constructed. It reads [attrs] and hooks this view's layout and
     * attach events.
     */
    private val container = ScrollContainer(this, attrs, R.styleable.AppNestedScrollView)

    /**
     * These delegate straight to the container, so setting them in code acts as the XML attributes
     * do.
     */
    var animScale by container::animScale
    var springEnableStart by container::springEnableStart
    var springEnableEnd by container::springEnableEnd
}
