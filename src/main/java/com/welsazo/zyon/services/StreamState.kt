/*
 * Tells live, VOD and series playback apart, each with a started flag.
 */
package com.welsazo.zyon.services

sealed class StreamState {
    data class Live(val started: Boolean) : StreamState()
    data class Vod(val started: Boolean) : StreamState()
    data class Series(val started: Boolean) : StreamState()
}
