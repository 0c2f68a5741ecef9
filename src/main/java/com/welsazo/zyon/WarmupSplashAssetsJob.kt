/*
 * Sets the background and poster image through their calls without a file, unless the activity is
 * finishing.
 */
package com.welsazo.zyon

import android.widget.ImageView
import com.welsazo.zyon.utils.BackgroundManager
import com.welsazo.zyon.utils.ImageLoader

fun warmupSplashAssets(activity: MainActivity) {
    if (activity.isFinishing)
        return
    // Exceptions are swallowed, and one from the background call also skips the poster load.
    try {
        BackgroundManager.setActivityBackground(activity)
        val posterView = activity.findViewById<ImageView>(R.id.posterImage)
        ImageLoader.loadPosterInto(posterView, activity)
    } catch (_: Exception) {
    }
}
