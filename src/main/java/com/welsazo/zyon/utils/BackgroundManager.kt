/*
 * Sets a background image on an activity's root layout, on a view, or as an ImageView's image.
 * Each entry point resolves a file and passes it to loadDrawable, which decodes it and falls back
 * to the bundled default drawable when the file is missing or cannot be decoded.
 */
package com.welsazo.zyon.utils

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.welsazo.zyon.R
import com.welsazo.zyon.services.PanelService
import java.io.File

object BackgroundManager {

    /**
     * Passing null explicitly skips the home background file and goes straight to the default
     * drawable; only the default argument looks that file up.
     */
    fun setActivityBackground(activity: Activity, file: File? = PanelService.getHomeBackgroundFile(activity)) {
        val container = activity.findViewById<View>(android.R.id.content) as? ViewGroup ?: return
        // Uses the content frame's first child, which is the inflated layout root, or the frame
        // itself when it has no children.
        val target = container.getChildAt(0) ?: container
        target.background = loadDrawable(activity, file)
    }

    fun setViewBackground(view: View?, context: Context? = view?.context, file: File? = null) {
        val ctx = context ?: return
        val target = view ?: return
        target.background = loadDrawable(ctx, file ?: PanelService.getHomeBackgroundFile(ctx))
    }

    fun setImageViewBackground(view: ImageView?, context: Context? = view?.context, file: File? = null) {
        val ctx = context ?: return
        val drawable = loadDrawable(ctx, file ?: PanelService.getHomeBackgroundFile(ctx))
        view?.setImageDrawable(drawable)
    }

    private fun loadDrawable(context: Context, file: File?): Drawable? {
        val bg = file?.takeIf { it.exists() }?.let { f ->
            BitmapFactory.decodeFile(f.absolutePath)?.let { BitmapDrawable(context.resources, it) }
        }
        return bg ?: context.getDrawable(R.drawable.default_background)
    }
}
