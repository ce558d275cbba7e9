/*
 * Builds preview thumbnails inside a Hikage update scope from the AppInfoUiState it holds. Only a
 * Success state adds views, and any other state adds nothing. Each preview becomes a
 * MaterialCardView holding a 60 by 100 dp ImageView that Glide loads as a bitmap. Every image gets
 * an image listener plus a click listener that receives the owning fragment, the state and the
 * preview's position.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.util.image.shimmerPlaceholder
import com.dalretec.resine.ui.util.image.transitionBitmap

class PreviewsScopeUpdater(
    private val ownerFragment: AppInfoFragment
) : Function1<Hikage.UpdateScopePerformer<AppInfoUiState, LinearLayout.LayoutParams>, Unit> { override fun invoke(scope: Hikage.UpdateScopePerformer<AppInfoUiState, LinearLayout.LayoutParams>) {
        (scope.value as? AppInfoUiState.Success).also { uiState ->
            if (uiState != null) {
                // withIndex pairs each preview with its position, so the third preview carries
                // index 2 into its click listener.
                for (preview in uiState.app.appPreviews.withIndex()) {
                    with(scope) {
                        // One card per preview image
                        Layout<MaterialCardView, FrameLayout.LayoutParams>(
                            lparams = LayoutParams {
                                // The end margin separates each card from the one that follows.
                                marginEnd = 4.dp
                            },
                            performer = {
                                View<ImageView>(lparams = LayoutParams(width = 60.dp, height = 100.dp)) {
                                    // The ImageView serves as the Glide request context, the
                                    // listener's subject and the load target.
                                    Glide.with(this).asBitmap().load(preview.value).shimmerPlaceholder().transitionBitmap()
                                        .listener(PreviewImageListener(this)).into(this)
                                    setOnClickListener(PreviewClickListener(ownerFragment, uiState, preview.index))
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
