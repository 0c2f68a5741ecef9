/*
 * Logs each message to logcat and also appends it as a timestamped line to a diagnostics file in
 * app storage. The five level methods all pass through log, which prints first and then writes the
 * file; an exception while writing the file is caught there and does not reach the caller. Each
 * file line reads timestamp, level letter, slash, tag, colon and message, followed by the stack
 * trace when a throwable is given.
 */
package com.welsazo.zyon.utils

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VodSyncLogger {
    private const val TAG = "VodSyncLogger"
    private const val LOG_FILE_NAME = "vod_sync.log"
    private const val DIAGNOSTICS_DIR = "diagnostics"
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside appendToFile, which is
     * synchronized.
     */
    private val TIMESTAMP_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun verbose(context: Context, tag: String, message: String) =
        log(context, Log.VERBOSE, tag, message, null)

    fun debug(context: Context, tag: String, message: String) =
        log(context, Log.DEBUG, tag, message, null)

    fun info(context: Context, tag: String, message: String) =
        log(context, Log.INFO, tag, message, null)

    fun warn(context: Context, tag: String, message: String, throwable: Throwable? = null) =
        log(context, Log.WARN, tag, message, throwable)

    fun error(context: Context, tag: String, message: String, throwable: Throwable? = null) =
        log(context, Log.ERROR, tag, message, throwable)

    private fun log(
        context: Context,
        priority: Int,
        tag: String,
        message: String,
        throwable: Throwable?
    ) {
        if (throwable != null) {
            Log.println(priority, tag, "$message\n${Log.getStackTraceString(throwable)}")
        } else {
            Log.println(priority, tag, message)
        }
        // Also persist to a log file
        @Suppress("TooGenericExceptionCaught")
        try {
            appendToFile(context, priority, tag, message, throwable)
        } catch (fileError: Exception) {
            fileError.message
        }
    }

    @Synchronized
    private fun appendToFile(
        context: Context,
        priority: Int,
        tag: String,
        message: String,
        throwable: Throwable?
    ) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the log then
        // goes to internal app storage instead.
        val dir = context.getExternalFilesDir(DIAGNOSTICS_DIR) ?: File(context.filesDir, DIAGNOSTICS_DIR)
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, LOG_FILE_NAME)
        file.appendText(buildString {
            append(TIMESTAMP_FORMAT.format(Date()))
            append(' ')
            append(
                when (priority) {
                    Log.VERBOSE -> "V"
                    Log.DEBUG -> "D"
                    Log.INFO -> "I"
                    Log.WARN -> "W"
                    Log.ERROR -> "E"
                    Log.ASSERT -> "A"
                    else -> priority.toString()
                }
            )
            append('/')
            append(tag)
            append(": ")
            // Newlines are replaced so each message stays on one line, e.g. "a\nb" is written as
            // "a b"; the stack trace below keeps its line breaks.
            append(message.replace('\n', ' '))
            append('\n')
            if (throwable != null) {
                append(Log.getStackTraceString(throwable))
                append('\n')
            }
        })
    }
}
