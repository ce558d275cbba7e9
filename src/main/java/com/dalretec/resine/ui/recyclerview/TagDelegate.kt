/*
 * Builds and fills one list row for a Tag: a card holding a small icon above a bold name, and
 * tapping the card opens the tag's detail screen. createView builds the view tree and gives the
 * card, icon and text the ids "card", "icon" and "text". bindView finds those views again by the
 * same ids, so the two methods must use matching strings. bindView then loads the icon image, sets
 * the name and attaches the click action.
 */
package com.dalretec.resine.ui.recyclerview

import android.content.Intent
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.setPadding
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.vertical
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.api.bean.app.Tag
import com.dalretec.resine.ui.activity.tag.TagDetailActivity
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.ui.util.image.transitionDrawable
import com.dalretec.resine.util.extensions.setBackgroundCompat

class TagDelegate : ItemHikageDelegate<Tag>() {
    override fun createView(): Hikage.Delegate<*> = Hikageable {
        ViewGroup<FrameLayout, FrameLayout.LayoutParams>(lparams = widthMatchParent()) {
            // The card keeps 10dp of space at each side and 6dp above and below, so neighbouring
            // rows show a gap between their cards.
            ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                lparams = widthMatchParent {
                    updateMargins(horizontal = 10.dp)
                    updateMargins(vertical = 6.dp)
                },
                id = "card"
            ) {
                // The inner column is fixed at 90dp high and centres its children, so the icon and
                // the name sit stacked in the middle of the card.
                ViewGroup<LinearLayout, LinearLayout.LayoutParams>(
                    lparams = widthMatchParent(90.dp),
                    init = {
                        setPadding(8.dp)
                        updateMargins(vertical = 4.dp)
                        vertical()
                        gravity = Gravity.CENTER
                    }
                ) {
                    View<ImageView>(
                        lparams = LayoutParams(width = 24.dp, height = 24.dp) {
                            gravity = Gravity.CENTER
                        },
                        id = "icon"
                    ) {
                        setBackgroundCompat(null)
                        // The tint is read from colorOnSurface in this view's theme, so the icon
                        // takes the theme's on-surface colour.
                        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(MaterialColors.getColor(this, R.attr.colorOnSurface)))
                    }
                    View<TextView>(
                        lparams = LayoutParams {
                            gravity = Gravity.CENTER
                            // Only the top margin changes, to 4dp, which puts space between the
                            // icon and the name; the other margins keep their current values.
                            setMargins(leftMargin, 4.dp, rightMargin, bottomMargin)
                        },
                        id = "text"
                    ) {
                        textSize = 15F
                        boldTypeFace()
                    }
                }
            }
        }
    }

    override fun bindView(hikage: Hikage, item: Tag) {
        val card = hikage["card"]
        val icon = hikage.getActualView<ImageView>("icon")
        val text = hikage.getActualView<TextView>("text")
        // A view can be rebound to a different tag, and setOnClickListener replaces the previous
        // listener, so each click uses the tag from the most recent bind.
        card.touchScale()
        card.setOnClickListener {
            hikage.root.context.apply {
                startActivity(Intent(this, TagDetailActivity::class.java).apply {
                    // The detail screen gets the tag's id under the key "tagId".
                    putExtra("tagId", item.id)
                })
            }
        }
        // Glide ties the request to the icon view. A recycled row therefore drops its earlier
        // image request before the new one loads, and PREFER_ARGB_8888 asks for full-colour
        // decoding.
        Glide.with(icon)
            .load(item.icon)
            .transitionDrawable()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .into(icon)
        text.setText(item.name)
    }
}
