/*
 * Stand-in for the Hikage view DSL's bypass view (com.torsazo.hikage.bypass), which no registry
 * serves: the root element of the style_view_* layouts, which only carry attributes for other views.
 */
package com.torsazo.hikage.bypass

import android.content.Context
import android.util.AttributeSet
import android.view.View

class HikageAttrsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
