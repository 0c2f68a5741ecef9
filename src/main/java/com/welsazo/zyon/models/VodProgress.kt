package com.welsazo.zyon.models

data class VodProgress(
    val id: Long = 0,
    val username: String,
    val streamId: String, // VOD stream ID
    val position: Long, // Position in milliseconds
    val duration: Long, // Duration in milliseconds
    val percentage: Double, // Progress percentage (0.0 to 1.0)
    val lastWatched: Long = System.currentTimeMillis(),
    val completed: Boolean = false
) {
    fun getFormattedPosition(): String {
        // Integer division truncates, and minutes are not capped at 60, so 3,725,000 ms formats as
        // "62:05".
        val minutes = (position / 1000 / 60).toInt()
        val seconds = ((position / 1000) % 60).toInt()
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * percentage is a 0.0 to 1.0 fraction, so 0.456 gives 45 (truncated, not rounded).
     */
    fun getPercentageInt(): Int = (percentage * 100).toInt()

    // Método para verificar se o progresso é válido (maior que 5%)
    fun hasSignificantProgress(): Boolean {
        return percentage > 0.05 && !completed
    }

    // Método para verificar se está entre 10% e 90% (para mostrar diálogo de resume)
    fun shouldShowResumeDialog(): Boolean {
        return percentage >= 0.10 && percentage < 0.90
    }
}
