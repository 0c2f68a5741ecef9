/*
 * Parcelable row of programme-guide data for display, with both timestamps defaulting to 0 when
 * omitted.
 */
package com.welsazo.zyon.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EpgDisplayItem(
    val time: String,
    val title: String,
    val description: String?,
    val isCurrentProgram: Boolean,
    val startTimestamp: Long = 0,
    val stopTimestamp: Long = 0
) : Parcelable
