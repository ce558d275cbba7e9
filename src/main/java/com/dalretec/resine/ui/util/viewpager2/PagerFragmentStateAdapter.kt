package com.dalretec.resine.ui.util.viewpager2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Wraps the given fragments, in order, as the pages of the adapter.
 */
fun FragmentActivity.pagerFragmentAdapter(vararg fragments: Fragment)
= PagerFragmentStateAdapter(this, fragments.toList())

/**
 * Pages over a fixed list of fragments, each shown as given rather than made anew.
 */
class PagerFragmentStateAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
