package com.dalretec.resine.ui.fragment.app

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Gives a loaded preview the width its proportions call for at the card's fixed height; a failed
 * load keeps the card as it is. Glide still sets the image either way.
 */
class PreviewImageListener(private val imageView: ImageView) : RequestListener<Bitmap> {
    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Width follows the bitmap's ratio: a height of 200 with a 1080x1920 bitmap gives
        // 200*1080/1920 = 112 (integer division).
        imageView.updateLayoutParams { width = height * resource.width / resource.height }
        // Returning false lets Glide go on and set the bitmap into the target.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean) = false
}
