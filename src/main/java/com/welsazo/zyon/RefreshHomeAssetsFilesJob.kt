/*
 * Applies the given file as the activity background unless the activity is finishing.
 */
package com.welsazo.zyon

import com.welsazo.zyon.utils.BackgroundManager
import java.io.File

fun showHomeBackground(activity: MainActivity, file: File) {
    if (activity.isFinishing)
        return
    BackgroundManager.setActivityBackground(activity, file)
}
