/*
 * Passes the portal list to the database helper's sync and returns the counts it reports.
 */
package com.welsazo.zyon

import com.welsazo.zyon.database.DatabaseHelper
import com.welsazo.zyon.models.Portal

fun savePortals(activity: MainActivity, portals: List<Portal>): DatabaseHelper.SyncCounts {
    return activity.databaseHelper.syncPortals(portals)
}
