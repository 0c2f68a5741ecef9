/*
 * Stores one user's playback position for a VOD, and both checks take their answer from the same
 * clamped progress fraction.
 */
package com.welsazo.zyon.models

data class WatchHistory(
    val vodId: Long,
    val username: String,
    val currentPosition: Long,
    val totalDuration: Long,
    val lastWatched: Long = System.currentTimeMillis(),
    val isCompleted: Boolean = false
) {
    fun getProgressPercentage(): Float {
        // A zero or negative duration gives 0f; a position of 1500 with a duration of 1000 clamps
        // to 1.0.
        return if (totalDuration > 0) {
            (currentPosition.toFloat() / totalDuration.toFloat()).coerceIn(0f, 1f)
        } else {
            0f
        }
    }
    
    fun hasSignificantProgress(): Boolean {
        return getProgressPercentage() > 0.05f && !isCompleted
    }
    
    fun shouldShowResumeDialog(): Boolean {
        val progress = getProgressPercentage()
        return progress > 0.10f && progress < 0.90f
    }
}
