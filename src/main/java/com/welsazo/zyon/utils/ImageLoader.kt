/*
 * Shows a poster in an ImageView by decoding an image file from disk, falling back to a bundled
 * placeholder drawable when the file is missing or cannot be decoded.
 */
package com.welsazo.zyon.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView

import com.welsazo.zyon.R
import com.welsazo.zyon.services.PanelService

import java.io.File

object ImageLoader {
    
    fun loadPosterInto(view: ImageView?, context: Context, file: File? = PanelService.getHomeLogoFile(context)) {
        view ?: return
        // An explicit null argument falls back to the same home-logo file as the default.
        val poster = file ?: PanelService.getHomeLogoFile(context)
        
        if (poster?.exists() == true) {
            val bitmap = BitmapFactory.decodeFile(poster.absolutePath)
            // decodeFile gives null for unreadable or non-image files, which leads to the
            // placeholder.
            if (bitmap != null) {
                view.setImageBitmap(bitmap)
                return
            }
        }
        
        view.setImageResource(R.drawable.poster_placeholder)
    }
    
}
