package com.dalretec.resine.ui.widget.scalablecontainer

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.dalretec.resine.R

/**
 * A scroll view for round screens; [ScrollContainer] tells what its flags do.
 */
class AppScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    /**
     * Read with AppScrollView indices, which also fit AppNestedScrollView's styleable.
     */
    private val container = ScrollContainer(this, attrs, R.styleable.AppScrollView)

    /**
     * Setting a spring flag here updates overScrollMode immediately.
     */
    var animScale by container::animScale
    var springEnableStart by container::springEnableStart
    var springEnableEnd by container::springEnableEnd
}
