/*
 * A RecyclerView adapter for a grid of SeriesStream items, showing each title, cover, rating, year
 * and favorite icon, and tracking one selected position. setSeries diffs the old and new lists and
 * keeps the selection on the same seriesId. It then posts work that loads visible covers and may
 * select the first item. Cover loads are started by bind only for views inside the visible band,
 * and again by loadVisibleCovers whenever scrolling becomes idle. Favorite lookups are cached per
 * key prefix and seriesId, so after a favorite changes, invalidateFavorite or clearCache must run
 * before the icon can show the new state.
 */
package com.welsazo.zyon.adapters

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.SeriesStream
import com.welsazo.zyon.utils.SeriesFavoriteManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.min

/**
 * Only onSeriesClick and favoriteManager are required. The optional callbacks are skipped when
 * null, except that the key listener still consumes Enter/Center. keyPrefixProvider is asked
 * lazily and its answer is cached until the cache is cleared.
 */
class SeriesAdapter(private val onSeriesClick: (SeriesStream) -> Unit, private val onSeriesLongClick: ((SeriesStream) -> Unit)? = null, private val onSeriesFocus: ((SeriesStream) -> Unit)? = null, // Callback for focus changes
                    private val keyPrefixProvider: (() -> String?)? = null, // Provider for the favorite cache key prefix
                    private val onSeriesKeyClick: ((SeriesStream) -> Unit)? = null, // Callback for Enter/Center key press
                    private val onLoadMore: (() -> Unit)? = null, // Callback for pagination
                    private val favoriteManager: SeriesFavoriteManager) : RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder>() {

    /**
     * Replaced as a whole by setSeries; every position, stable id and holder lookup indexes into
     * this list.
     */
    private var series: List<SeriesStream> = emptyList()
    /**
     * -1 means no selection; setSelectedPosition and setSeries keep it either -1 or inside the
     * current list.
     */
    private var selectedIndex = -1 // Selected item index
    /**
     * null means the provider has not been asked yet. Once the provider is missing or returns
     * null, the empty string is cached, and favorites stay hidden until the cache is cleared.
     */
    private var keyPrefix: String? = null // Cache the keyPrefix
    /**
     * Held only between attach and detach; while it is null, prefetching, visible-cover loading
     * and the posted work in setSeries do nothing.
     */
    private var recyclerView: RecyclerView? = null // Reference to RecyclerView for visibility checks
    private var scrollListener: RecyclerView.OnScrollListener? = null // Removed again on detach
    
    // Cache for favorite status
    private val favoriteCache = mutableMapOf<String, Boolean>()

    /**
     * Prefetch covers for initially visible rebinds
     */
    private fun prefetchVisible(count: Int) {
        // Capped by the list size, so with 12 requested and 5 series only positions 0 to 4 are
        // visited.
        val prefetchCount = min(count, series.size)
        if (prefetchCount == 0) return
        
        // Posted so it runs after the next layout; positions with no laid-out holder return null
        // and are skipped.
        recyclerView?.post {
            for (i in 0 until prefetchCount) {
                val holder = recyclerView?.findViewHolderForAdapterPosition(i) as? SeriesViewHolder
                holder?.rebindCover()
            }
        }
    }
    
    /**
     * The provider is invoked at most once per cache lifetime, because even an empty answer makes
     * keyPrefix non-null.
     */
    private fun getKeyPrefix(): String {
        if (keyPrefix != null) return keyPrefix!!
        keyPrefix = keyPrefixProvider?.invoke() ?: ""
        return keyPrefix!!
    }
    
    private fun isFavorite(series: SeriesStream): Boolean {
        val keyPrefix = getKeyPrefix()
        // With no prefix nothing is looked up or cached, so every item shows no favorite icon.
        if (keyPrefix.isEmpty()) return false
        
        // For example, prefix "abc" and seriesId 42 give the key "abc_42".
        val cacheKey = "${keyPrefix}_${series.seriesId}"
        // Only the first query per key reaches favoriteManager; later answers come from the map
        // until that entry is removed.
        return favoriteCache.getOrPut(cacheKey) {
            favoriteManager.isFavorite(series, keyPrefix)
        }
    }

    // Clears the favorite status cache and the cached key prefix
    fun refreshCache() {
        // Same effect as clearCache.
        clearCache()
    }
    
    /**
     * Clear favorite status cache (call after favorite status changes)
     */
    fun clearCache() {
        // Clearing the prefix makes the next isFavorite call ask keyPrefixProvider again, so a
        // changed prefix is picked up.
        keyPrefix = null
        favoriteCache.clear()
    }
    
    /**
     * Reset cache - clears favorite status cache
     */
    fun resetCache() {
        // Same two resets as clearCache; their order does not matter here.
        favoriteCache.clear()
        keyPrefix = null // Reset prefix cache too
    }
    
    init {
        // Stable ids come from getItemId, which uses seriesId, so two items sharing a seriesId
        // would share an id.
        setHasStableIds(true)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for loadVisibleCovers, prefetchVisible and the posts in setSeries.
        this.recyclerView = recyclerView
        
        // Add scroll listener to load covers for visible items
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // bind starts a cover load only for a view inside the visible band, so views
                    // bound during a scroll get their covers here once it settles.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Load covers for currently visible items
                        loadVisibleCovers()
                    }
                }
                
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    // Check if we need to load more items
                    if (onLoadMore != null) {
                        // Pagination only works with a GridLayoutManager; with any other layout
                        // manager onLoadMore is never called.
                        val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                        layoutManager?.let { gridLayoutManager ->
                            val totalItemCount = gridLayoutManager.itemCount
                            
                            // Last visible position
                            val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                            
                            // Load more when user scrolls near the end (prefetch threshold = 20)
                            val prefetchThreshold = 20
                            
                            // Check if we're near the bottom
                            if (totalItemCount > 0 && lastVisibleItem >= totalItemCount - prefetchThreshold) {
                                onLoadMore.invoke()
                            }
                        }
                    }
                }
            }.also { scrollListener = it },
        )
    }
    
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removing the listener stops a detached adapter from reacting to that RecyclerView's
        // scrolls.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        this.recyclerView = null
    }
    
    /**
     * Load covers for visible items when not scrolling
     */
    private fun loadVisibleCovers() {
        val recyclerView = this.recyclerView ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        
        // Without a GridLayoutManager both bounds fall back to 0, so only position 0 is checked.
        // An empty grid reports -1 for both, and the lookup at -1 returns null.
        val gridLayoutManager = layoutManager as? GridLayoutManager
        val firstVisible = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisible = gridLayoutManager?.findLastVisibleItemPosition() ?: 0
        
        // Trigger load for visible items
        for (i in firstVisible..lastVisible) {
            val holder = recyclerView.findViewHolderForAdapterPosition(i) as? SeriesViewHolder
            holder?.loadCoverIfVisible()
        }
    }

    /**
     * Declared inner so it can read the adapter's current list, callbacks and favorite cache.
     */
    inner class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coverImage = itemView.findViewById<ImageView>(R.id.series_cover)
        /**
         * Public so the payload path of onBindViewHolder can update only this icon.
         */
        val favoriteIcon = itemView.findViewById<ImageView>(R.id.favorite_icon) // Favorite icon
        private val titleView = itemView.findViewById<TextView>(R.id.series_title)
        private val ratingView = itemView.findViewById<TextView>(R.id.series_rating)
        private val yearView = itemView.findViewById<TextView>(R.id.series_year)
        
        /**
         * Check if the item view is actually visible on screen (within scroll bounds)
         */
        private fun isOnScreen(): Boolean {
            // A view that is not yet attached has no RecyclerView parent and counts as off screen.
            val recyclerView = itemView.parent as? RecyclerView ?: return false
            if (recyclerView.layoutManager == null) return false
            
            val itemTop = itemView.top
            val itemBottom = itemView.bottom
            val recyclerTop = recyclerView.paddingTop
            // With height 1000 and 20 px padding at top and bottom, the band is 20 to 980. An item
            // spanning 970 to 1200 overlaps it and counts as visible.
            val recyclerBottom = recyclerView.height - recyclerView.paddingBottom
            
            // Item is visible if it overlaps with the visible area
            return itemBottom > recyclerTop && itemTop < recyclerBottom
        }

        /**
         * Every listener is set again on each bind, capturing this series and this isSelected
         * value, so callbacks always refer to the item last bound here.
         */
        fun bind(
            series: SeriesStream,
            isSelected: Boolean,
        ) {
            // Get title with fallback to 'name' if 'title' is blank
            val displayTitle = series.title.takeIf { !it.isNullOrBlank() } ?: series.name
            // A null or blank title falls back to name.
            titleView.text = displayTitle
            
            // Only load new cover if tag doesn't match (avoids reload on rebind)
            val coverTag = coverImage.tag as? String
            val seriesCover = series.cover
            // The tag holds the URL last assigned, so a rebind with the same cover URL keeps the
            // current image.
            if (coverTag != seriesCover && !seriesCover.isNullOrEmpty()) {
                // Clearing first stops a recycled view from showing the previous item's cover.
                coverImage.setImageDrawable(null)
                coverImage.alpha = 1.0f
                // The tag is set even when no load starts because the view is off screen. A later
                // bind with the same URL then skips loading, leaving the cover to
                // loadVisibleCovers or rebindCover.
                coverImage.tag = series.cover
                
                // Check if this view is actually visible on screen
                if (isOnScreen()) {
                    val requestBuilder = Glide.with(itemView.context)
                        .load(series.cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                    requestBuilder.centerCrop()
                        .into(coverImage)
                }
            } else if (seriesCover.isNullOrEmpty()) {
                // Clearing the view's Glide request keeps a late result from replacing the
                // placeholder.
                Glide.with(itemView.context).clear(coverImage)
                coverImage.setImageResource(R.drawable.placeholder_cover)
                coverImage.alpha = 1.0f
                coverImage.tag = null
            }

            // Favorite icon visibility
            val isFav = this@SeriesAdapter.isFavorite(series)
            // The same icon logic is repeated in the payload path of onBindViewHolder.
            if (isFav) {
                favoriteIcon.visibility = View.VISIBLE
                favoriteIcon.setImageResource(R.drawable.ic_favorite)
                favoriteIcon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.accent))
            } else {
                favoriteIcon.visibility = View.GONE
            }

            // Rating display - hide unless it parses to a positive number
            val ratingNum = series.rating?.toDoubleOrNull()
            // Unparseable or non-positive ratings are hidden. "8.46" shows as "★ 8.5", and
            // String.format uses the default locale, so some locales print a comma.
            if (ratingNum != null && ratingNum > 0) {
                ratingView.text = "★ ${String.format("%.1f", ratingNum)}"
                ratingView.visibility = View.VISIBLE
            } else {
                ratingView.visibility = View.GONE
            }

            // Year display - hide if empty, null or "0"
            if (!series.year.isNullOrEmpty() && series.year != "0") {
                // The year is shown as the raw string with no parsing.
                yearView.text = series.year
                yearView.visibility = View.VISIBLE
            } else {
                yearView.visibility = View.GONE
            }

            // Title color based on selection
            if (isSelected) {
                // Selected items get the accent color; focus also sets accent in the listener
                // below.
                titleView.setTextColor(itemView.context.getColor(R.color.accent))
            } else {
                titleView.setTextColor(itemView.context.getColor(R.color.title_default))
            }

            // Click listener
            itemView.setOnClickListener { _ ->
                onSeriesClick(series)
            }
            
            // Handle Enter/Center key press
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Only the ACTION_DOWN of Enter or D-pad Center is consumed, even when
                    // onSeriesKeyClick is null; other keys and key-up events return false and
                    // reach the view's default handling.
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER,
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        -> {
                            onSeriesKeyClick?.invoke(series)
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
            
            // Long click listener
            onSeriesLongClick?.let { longClick ->
                itemView.setOnLongClickListener { _ ->
                    longClick(series)
                    // Returning true consumes the long press so no click follows it.
                    true
                }
            }

            // Focus change listener
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Update title color
                    titleView.setTextColor(itemView.context.getColor(R.color.accent))
                    // Notify about focus change
                    onSeriesFocus?.invoke(series)
                } else {
                    // isSelected is the value captured at bind time; setSelectedPosition rebinds
                    // both the old and new items, which keeps it current.
                    if (!isSelected) {
                        // Title color back to normal
                        titleView.setTextColor(itemView.context.getColor(R.color.title_default))
                    }
                }
            }
        }
        
        /**
         * Unlike bind, this always starts a Glide load, ignoring both the tag and the on-screen
         * check.
         */
        fun rebindCover() {
            // bindingAdapterPosition is -1 while the holder is not bound to a current position,
            // and such holders are skipped.
            if (bindingAdapterPosition >= 0 && bindingAdapterPosition < series.size) {
                val series = series[bindingAdapterPosition]
                // Reload cover image
                if (!series.cover.isNullOrEmpty()) {
                    coverImage.setImageDrawable(null)
                    coverImage.alpha = 1.0f
                    coverImage.tag = series.cover
                    
                    val requestBuilder = Glide.with(itemView.context)
                        .load(series.cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                    
                    requestBuilder.centerCrop()
                        .into(coverImage)
                } else {
                    coverImage.setImageResource(R.drawable.placeholder_cover)
                    coverImage.alpha = 1.0f
                    coverImage.tag = null
                }
            }
        }

        /**
         * Reloads even if the tag already matches, so every idle scroll restarts loads for all
         * visible items.
         */
        fun loadCoverIfVisible() {
            // Only load if this view is actually on screen
            if (!isOnScreen()) return
            
            if (bindingAdapterPosition >= 0 && bindingAdapterPosition < series.size) {
                val series = series[bindingAdapterPosition]
                if (!series.cover.isNullOrEmpty()) {
                    coverImage.setImageDrawable(null)
                    coverImage.alpha = 1.0f
                    coverImage.tag = series.cover
                    
                    val requestBuilder = Glide.with(itemView.context)
                        .load(series.cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                    
                    // Add listener to handle failures
                    requestBuilder
                        .listener(object : RequestListener<Drawable> {
                            // On failure the placeholder is shown and the tag cleared, so the next
                            // bind of that URL tries again.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                coverImage.setImageResource(R.drawable.placeholder_cover)
                                coverImage.alpha = 1.0f
                                coverImage.tag = null
                                // Returning true stops Glide from passing the failure to the
                                // target, so the placeholder set here stays.
                                return true // Failure handled here; the target is not notified
                            }
                            
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                coverImage.alpha = 1.0f
                                // Returning false lets Glide put the drawable into coverImage as
                                // usual.
                                return false
                            }
                        })
                        .centerCrop()
                        .into(coverImage)
                } else {
                    coverImage.setImageResource(R.drawable.placeholder_cover)
                    coverImage.alpha = 1.0f
                    coverImage.tag = null
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: SeriesViewHolder,
        position: Int,
    ) {
        // Any exception thrown during binding is caught and ignored, leaving the holder as it was.
        try {
            if (position >= 0 && position < series.size) {
                val series = series[position]
                val isSelected = position == selectedIndex
                holder.bind(series, isSelected)
            }
        } catch (_: Exception) {
        }
    }

    override fun onBindViewHolder(
        holder: SeriesViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With the "favorite_update" payload only the icon changes; cover, text and listeners keep
        // their last bind.
        if (payloads.isNotEmpty() && payloads.contains("favorite_update")) {
            // Only update favorite icon
            val series = series[position]
            // invalidateFavorite removed this item's cache entry, so this reads the fresh state
            // from favoriteManager.
            val isFav = isFavorite(series)
            if (isFav) {
                holder.favoriteIcon.visibility = View.VISIBLE
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite)
                holder.favoriteIcon.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.accent))
            } else {
                holder.favoriteIcon.visibility = View.GONE
            }
        } else {
            // Full bind
            val series = series[position]
            val isSelected = position == selectedIndex
            holder.bind(series, isSelected)
        }
    }

    override fun getItemCount(): Int = series.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_series, parent, false)
        return SeriesViewHolder(view)
    }
    
    /**
     * Returns -1 only for positions outside the list.
     */
    override fun getItemId(position: Int): Long {
        return if (position >= 0 && position < series.size) {
            series[position].seriesId.toLong()
        } else -1L
    }

    /**
     * Items are matched by seriesId, and their contents are compared with SeriesStream equality.
     */
    class SeriesDiffCallback(
        private val oldList: List<SeriesStream>,
        private val newList: List<SeriesStream>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].seriesId == newList[newItemPosition].seriesId
        }
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    fun setSeries(newSeries: List<SeriesStream>) {
        val previousSize = series.size
        // The selected item's id is saved, not its index, so the selection follows the item when
        // it moves.
        val preservedSeriesId = if (selectedIndex in 0 until previousSize) {
            series[selectedIndex].seriesId
        } else null

        val diff = SeriesDiffCallback(series, newSeries)
        // Move detection is on, so reordered items are reported as moves rather than as a removal
        // and an insertion.
        val diffResult = DiffUtil.calculateDiff(diff, true)

        // The list must be swapped before dispatchUpdatesTo, because dispatching triggers binds
        // that read series.
        series = newSeries
        // If id 7 sat at index 3 and is now at index 10, selectedIndex becomes 10; if it is gone,
        // it becomes -1.
        selectedIndex = preservedSeriesId?.let { id -> newSeries.indexOfFirst { it.seriesId == id } } ?: -1

        diffResult.dispatchUpdatesTo(this)

        // Both values are captured now, before the posted work runs, so any later change to
        // selectedIndex does not affect the decision below.
        val shouldPrefetch = newSeries.size <= 1500
        val hasSelection = selectedIndex != -1

        // The nested posts wait past the layout caused by the dispatched updates, so holders for
        // the new rows can be found.
        recyclerView?.post {
            recyclerView?.post {
                loadVisibleCovers()
                // The first item is selected automatically only for lists of at most 1500 items
                // with no kept selection; notifyItemChanged(0) rebinds it with the selected color.
                if (shouldPrefetch && newSeries.isNotEmpty() && !hasSelection) {
                    selectedIndex = 0
                    val holder = recyclerView?.findViewHolderForAdapterPosition(0) as? SeriesViewHolder
                    holder?.rebindCover()
                    notifyItemChanged(0)
                    onSeriesFocus?.invoke(newSeries[0])
                }
                // Reloads covers for the first 12 positions, or fewer in a shorter list.
                prefetchVisible(12)
            }
        }
    }

    /**
     * A read-only view of selectedIndex; changes go through setSelectedPosition or setSeries.
     */
    val selectedPosition: Int
        get() = selectedIndex

    fun setSelectedPosition(position: Int) {
        try {
            // Captured before the change so the previous item can be redrawn without the selected
            // color.
            val oldIndex = selectedIndex

            // Validate position is within bounds
            selectedIndex = if (position < 0 || position >= series.size) -1 else position

            // Post to the main thread's message queue
            Handler(Looper.getMainLooper()).post {
                try {
                    // Only refresh items instead of the whole dataset
                    if (oldIndex != -1 && oldIndex < series.size) {
                        notifyItemChanged(oldIndex)
                    }
                    if (selectedIndex != -1 && selectedIndex < series.size) {
                        notifyItemChanged(selectedIndex) // Update new selection
                        // onSeriesFocus receives the selected item after it has been redrawn.
                        onSeriesFocus?.invoke(series[selectedIndex]) // Callback for selection
                    }
                } catch (_: Exception) {
                }
            }
        } catch (_: Exception) {
        }
    }
    
    /**
     * isFavoriteNow is not read; the new state comes from favoriteManager on the payload rebind.
     */
    fun invalidateFavorite(position: Int, isFavoriteNow: Boolean) {
        if (position in 0 until series.size) {
            // Clear cache so next check reflects the new state
            val keyPrefix = this.keyPrefix
            if (!keyPrefix.isNullOrEmpty()) {
                val cacheKey = "${keyPrefix}_${series[position].seriesId}"
                favoriteCache.remove(cacheKey)
            } else {
                favoriteCache.clear()
            }
            
            // Notify adapter to rebind just this item
            notifyItemChanged(position, "favorite_update")
        }
    }
}
