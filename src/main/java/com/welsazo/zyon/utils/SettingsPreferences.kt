package com.welsazo.zyon.utils

import android.content.Context

/**
 * Lightweight SharedPreferences wrapper for user settings.
 * Stores user preferences like channel sort order.
 */
object SettingsPreferences {
    private const val PREFS_NAME = "user_settings"
    private const val KEY_CHANNEL_ORDER = "channel_order"
    private const val KEY_MOVIE_ORDER = "movie_order"
    private const val KEY_SERIES_ORDER = "series_order"

    enum class SortOrder {
        DEFAULT,
        ALPHABETICAL
    }

    /**
     * Private helper: read a [SortOrder] preference by [key].
     */
    private fun getOrder(context: Context, key: String): SortOrder {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val name = prefs.getString(key, null)
        return try {
            // A missing key gives "", and valueOf throws on that and on any unknown name, such as
            // a constant later renamed. Both cases fall back to DEFAULT.
            SortOrder.valueOf(name ?: "")
        } catch (_: Throwable) {
            SortOrder.DEFAULT
        }
    }

    /**
     * Private helper: write a [SortOrder] preference by [key].
     */
    private fun setOrder(context: Context, key: String, order: SortOrder) {
        // Stored by enum name, so renaming or removing a constant resets saved choices to DEFAULT
        // on the next read.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(key, order.name)
            .apply()
    }

    /**
     * Get the user's preferred channel sort order.
     */
    fun getChannelOrder(context: Context): SortOrder = getOrder(context, KEY_CHANNEL_ORDER)

    /**
     * Get the user's preferred movie sort order.
     */
    fun getMovieOrder(context: Context): SortOrder = getOrder(context, KEY_MOVIE_ORDER)

    /**
     * Get the user's preferred series sort order.
     */
    fun getSeriesOrder(context: Context): SortOrder = getOrder(context, KEY_SERIES_ORDER)

    /**
     * Set the user's preferred channel sort order.
     */
    fun setChannelOrder(context: Context, order: SortOrder) = setOrder(context, KEY_CHANNEL_ORDER, order)

    /**
     * Set the user's preferred movie sort order.
     */
    fun setMovieOrder(context: Context, order: SortOrder) = setOrder(context, KEY_MOVIE_ORDER, order)

    /**
     * Set the user's preferred series sort order.
     */
    fun setSeriesOrder(context: Context, order: SortOrder) = setOrder(context, KEY_SERIES_ORDER, order)
}
