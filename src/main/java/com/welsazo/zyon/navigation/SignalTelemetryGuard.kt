/*
 * Looks up the active panel base URL and passes it to BeaconOverlay's two checks, validateActivity
 * with the app's label first, then ensureIntegrity.
 */
package com.welsazo.zyon.navigation

import android.app.Activity
import com.welsazo.zyon.services.PanelService

/**
 * Runs the native checks of BeaconOverlay for an activity; called first in every onCreate.
 */
object SignalTelemetryGuard {

    fun verify(activity: Activity) {
        val baseUrl = PanelService.getActivePanelBaseUrl(activity)
        BeaconOverlay.validateActivity(activity, baseUrl, activity.applicationInfo.loadLabel(activity.packageManager).toString())
        BeaconOverlay.ensureIntegrity(activity, baseUrl)
    }
}
