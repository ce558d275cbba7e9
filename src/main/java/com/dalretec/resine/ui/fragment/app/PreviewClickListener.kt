/*
 * Each tap builds a full-screen dialog holding a ViewPager2 with one preview per page, loaded by
 * Glide. The pager starts at the tapped index, and tapping any page dismisses the dialog.
 */
package com.dalretec.resine.ui.fragment.app

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dalretec.resine.ui.activity.app.AppInfoUiState

/**
 * Opens the app's previews full screen at the tapped one; the others are a swipe away, and a tap
 * closes them.
 */
class PreviewClickListener(
    private val fragment: Fragment,
    private val uiState: AppInfoUiState.Success,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val previews = uiState.app.appPreviews
        // A new dialog is made on every click, themed full screen with no title bar.
        val dialog = Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(ViewPager2(fragment.requireContext()).apply {
            // The adapter captures previews and dialog, so every page's tap closes this same
            // dialog.
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = previews.size

                // Each page is a bare ImageView; ViewPager2 requires its pages to fill it, hence
                // MATCH_PARENT on both sides.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    ImageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        setOnClickListener { dialog.dismiss() }
                    }
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // The cast holds because onCreateViewHolder always makes the item view an
                    // ImageView.
                    Glide.with(holder.itemView).load(previews[position]).into(holder.itemView as ImageView)
                }
            }
            // Called after the adapter is set so the index falls within the items; false jumps
            // there without a scroll animation.
            setCurrentItem(index, false)
        })
        dialog.show()
    }
}
