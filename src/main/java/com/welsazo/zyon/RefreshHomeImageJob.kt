/*
 * Loads the given file into the activity's poster image view, doing nothing once the activity is
 * finishing.
 */
package com.welsazo.zyon

import android.widget.ImageView
import com.welsazo.zyon.utils.ImageLoader
import java.io.File

fun showHomeLogo(activity: MainActivity, file: File) {
    if (activity.isFinishing)
        return
    val posterView = activity.findViewById<ImageView>(R.id.posterImage)
    ImageLoader.loadPosterInto(posterView, activity, file)
}
