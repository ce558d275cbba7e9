package com.dalretec.resine.ui.activity.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalretec.resine.ui.widget.wearable.BoxInsetLayout
import com.dalretec.resine.util.isRound
import com.torsazo.hikage.core.Hikage

/**
 * Base of the app's screens: the content is the tree [onCreateHikage] declares, padded on a round
 * screen by the inset of its inscribed square unless [rootViewPaddingEnabled] is false.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var hikage: Hikage

    /**
     * Screens that handle the round inset themselves override this with false.
     */
    open val rootViewPaddingEnabled: Boolean = true

    abstract fun onCreateHikage(): Hikage.Delegate<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // hikage is created before setContentView, so subclasses can use it in their onCreate
        // after calling super.
        hikage = onCreateHikage().create(this, null, false, this)
        if (rootViewPaddingEnabled && isRound) {
            // One inset on all four sides keeps the content inside the square inscribed in the
            // screen.
            val inset = BoxInsetLayout.calculateInset()
            hikage.root.setPadding(inset, inset, inset, inset)
        }
        setContentView(hikage.root)
    }
}
