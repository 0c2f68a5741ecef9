/*
 * Returns the panel service's MAC-based authentication response, or null.
 */
package com.welsazo.zyon

import com.welsazo.zyon.models.PanelResponse

suspend fun fetchPanelResponse(activity: MainActivity): PanelResponse? {
    return activity.panelService.authenticateByMac()
}
