/*
 * Binds banners to carousel pages. Each page is built in code as a full-size frame holding a
 * rounded card with a center-cropped image. Glide fills the image from the banner's image field,
 * and a click passes the banner's actions to Action.doAction. The view holder looks up the image
 * by its string id once and keeps it.
 */
package com.dalretec.resine.ui.fragment.home

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.card.MaterialCardView
import com.torsazo.betterandroid.ui.extension.component.base.toPx
import com.torsazo.betterandroid.ui.extension.view.updateHVMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.dalretec.resine.R
import com.dalretec.resine.applicationContext
import com.dalretec.resine.api.bean.banner.Banner
import com.dalretec.resine.ui.util.image.shimmerPlaceholder
import com.dalretec.resine.ui.util.image.transitionDrawable
import com.dalretec.resine.util.Action
import com.youth.banner.adapter.BannerAdapter

class AppBannerAdapter(banners: List<Banner>) : BannerAdapter<Banner, AppBannerAdapter.BannerViewHolder>(banners) {

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        // Created against parent without attaching, because RecyclerView attaches item views
        // itself.
        val hikage = Hikageable {
            ViewGroup<FrameLayout, FrameLayout.LayoutParams>(
                lparams = matchParent()
            ) {
                ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                    lparams = matchParent(),
                    style = R.layout.style_view_borderless_card,
                    init = {
                        radius = 32.dp.toFloat()
                        updateHVMargins()
                    }
                ) {
                    View<ImageView>(
                        lparams = matchParent(),
                        id = "image"
                    ) {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }
            }
        }.create(parent.context, parent, false)

        return BannerViewHolder(hikage)
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: Banner,
        position: Int,
        size: Int
    ) {
        // The bitmap is rounded with the same 32 dp radius as the card, so the image corners line
        // up with the card's corners.
        Glide.with(holder.image)
            .load(data.banner)
            .transitionDrawable()
            .shimmerPlaceholder()
            .transform(RoundedCorners(32.toPx(applicationContext).toInt()))
            .into(holder.image)
        // Set on every bind, so a recycled holder runs the actions of the banner it now shows.
        holder.hikage.root.setOnClickListener {
            Action.doAction(it.context, data.actions)
        }
    }

    inner class BannerViewHolder(val hikage: Hikage) : RecyclerView.ViewHolder(hikage.root) {
        /**
         * Resolved on first access and reused for later binds of this holder.
         */
        val image: ImageView by lazy { hikage.get<ImageView>("image") }
    }
}
