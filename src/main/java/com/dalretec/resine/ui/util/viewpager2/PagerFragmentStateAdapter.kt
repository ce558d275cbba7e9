package com.dalretec.resine.ui.util.viewpager2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Wraps the given fragments, in order, as the pages of the adapter.
 */
fun FragmentActivity.pagerFragmentAdapter(vararg fragments: Fragment)
= PagerFragmentStateAdapter(this, fragments.toList())
