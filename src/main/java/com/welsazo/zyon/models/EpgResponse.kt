/*
 * Gson maps the JSON "epg_listings" array into a list of EpgProgram entries.
 */
package com.welsazo.zyon.models

import com.google.gson.annotations.SerializedName

data class EpgResponse(
    @SerializedName("epg_listings") val epgListings: List<EpgProgram>
)
