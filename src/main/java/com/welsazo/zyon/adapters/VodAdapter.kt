/*
 * Shows VOD streams as a RecyclerView grid with titles, posters, favorite badges, rating, year and
 * watch-progress bars, and tracks both a selected position and a separately highlighted stream id.
 * updateVods diffs the old and new lists by streamId and keeps the selected stream by id. Two
 * main-thread posts later it runs onListUpdated, which moves the selection to row 0 for lists of
 * up to 1500 items and loads posters. Glide loads a poster during bind only when the row is on
 * screen; rows left blank get their posters when scrolling goes idle or through reloadIcon.
 * Favorite and progress lookups are memoized in maps, and the username is read once from
 * usernameProvider until a cache reset clears it.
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
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.VodProgress
import com.welsazo.zyon.models.VodStream
import com.welsazo.zyon.utils.CacheKeys
import com.welsazo.zyon.utils.VodFavoriteManager
import com.welsazo.zyon.utils.VodProgressManager
import com.welsazo.zyon.utils.VodProgressManager.VodProgressEntry
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * onVodClick runs on tap. onVodLongClick is installed only when it is non-null. onVodSelected runs
 * on focus gain and after selectIndex. onVodKeyEnter runs on a DPAD-center or Enter key-down.
 * onLoadMore runs when the grid is scrolled near its end. Favorite and progress state comes from
 * the two managers, read through the caches below.
 */
class VodAdapter(
    private val onVodClick: (VodStream) -> Unit,
    private val onVodLongClick: ((VodStream) -> Unit)? = null,
    private val onVodSelected: ((VodStream) -> Unit)? = null,
    private val usernameProvider: (() -> String)? = null,
    private val onVodKeyEnter: ((VodStream) -> Unit)? = null,
    private val onLoadMore: (() -> Unit)? = null,
    private val favoriteManager: VodFavoriteManager,
    private val progressManager: VodProgressManager
) : RecyclerView.Adapter<VodAdapter.VodViewHolder>() {

    /**
     * The list is replaced as a whole by updateVods and never edited in place. Every position
     * lookup in the adapter and its holders is range-checked against this list.
     */
    private var vods: List<VodStream> = emptyList()
    /**
     * Holds a position, not an id, so updateVods remaps it through the selected row's streamId.
     * RecyclerView.NO_POSITION (-1) means no row is selected.
     */
    private var selectedIndex: Int = RecyclerView.NO_POSITION
    /**
     * This highlight is independent of selectedIndex. Each bind compares it against the row's
     * streamId, so the same stream stays highlighted at whatever position it lands.
     */
    private var selectedStreamId: Long? = null

    /**
     * A null value is stored for streams with no saved entry, so containsKey stops repeat lookups
     * for them. The map is cleared on every updateVods.
     */
    private val progressCache: MutableMap<Long, VodProgress?> = mutableMapOf()
    /**
     * Keys have the form "username_streamId": user "a" and stream 42 give "a_42". setFavorite and
     * isFavorite must both build keys this way.
     */
    private val favoriteCache: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Null means the provider has not been asked yet. An empty string after asking means there is
     * no user, and then favorites and progress are both skipped.
     */
    private var cachedUsername: String? = null
    /**
     * Set only while the adapter is attached. Every post and holder lookup becomes a no-op while
     * this is null.
     */
    private var recyclerView: RecyclerView? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Has the same effect as resetCaches. The next bind asks for the username, favorites and
     * progress again.
     */
    fun clearAllCaches() {
        favoriteCache.clear()
        progressCache.clear()
        cachedUsername = null
    }

    init {
        // Ensure stable IDs for efficient binding
        setHasStableIds(true)
    }

    /**
     * Stable ids are stream ids, so streamIds must be unique within the list. Positions outside
     * the list return NO_ID.
     */
    override fun getItemId(position: Int): Long {
        return if (position in vods.indices) vods[position].streamId else RecyclerView.NO_ID
    }

    /**
     * Installs one listener and keeps it, so detach can remove exactly this instance. When
     * scrolling goes idle, the listener loads posters for the visible rows.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onScrollIdle()
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Layout managers other than GridLayoutManager skip the load-more check entirely.
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
                if (onLoadMore != null) {
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // With 100 items, a last visible position of 80 or more triggers the callback.
                    // It fires on every onScrolled event while the grid stays in that range, so
                    // onLoadMore can be called many times.
                    if (totalItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 20) {
                        onLoadMore.invoke()
                    }
                }
            }
        }.also { scrollListener = it })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removing the stored listener means a later attach does not leave two listeners reacting
        // to the same scrolls.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        this.recyclerView = null
    }

    fun clearFavoriteCache() { favoriteCache.clear() }
    fun clearProgressCache() { try { progressCache.clear() } catch (_: Exception) {} }
    fun resetCaches() { cachedUsername = null; progressCache.clear(); favoriteCache.clear() }

    /**
     * The clamped index is stored at once. The repaint of the old and new rows and the
     * onVodSelected callback are posted to the main looper, so they run after the caller returns
     * and read vods as it is then. An out-of-range index, such as -1 from clearSelection, clears
     * the selection without firing the callback.
     */
    fun selectIndex(index: Int) {
        try {
            val prev = selectedIndex
            selectedIndex = if (index !in vods.indices) RecyclerView.NO_POSITION else index
            Handler(Looper.getMainLooper()).post {
                try {
                    // prev is checked against the current size because the list may have shrunk
                    // between the post and its run.
                    if (prev != RecyclerView.NO_POSITION && prev < vods.size) notifyItemChanged(prev)
                    if (selectedIndex != RecyclerView.NO_POSITION && selectedIndex < vods.size) {
                        notifyItemChanged(selectedIndex)
                        onVodSelected?.invoke(vods[selectedIndex])
                    }
                } catch (_: Exception) {}
            }
        } catch (_: Exception) {}
    }

    /**
     * Only stores the index. It sends no notify and no callback, so callers must repaint the
     * affected rows themselves.
     */
    private fun setSelectedIndexClamped(index: Int) { try { selectedIndex = if (index !in vods.indices) RecyclerView.NO_POSITION else index } catch (_: Exception) {} }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.O, parent, false)
        return VodViewHolder(view)
    }

    /**
     * A full bind. Out-of-range positions are ignored, and exceptions are swallowed so that a
     * single bad row does not stop the bind.
     */
    override fun onBindViewHolder(holder: VodViewHolder, position: Int) {
        try {
            if (position < 0 || position >= vods.size) return
            val vod = vods[position]
            val isSelectedStream = vod.streamId == selectedStreamId
            holder.bind(vod, position == selectedIndex, isSelectedStream)
        } catch (_: Exception) {}
    }

    override fun getItemCount(): Int = vods.size

    /**
     * A partial bind. The "favorite_update" payload, sent only by setFavoriteAt, changes just the
     * badge. Any other payload, or none, rebinds the whole row.
     */
    override fun onBindViewHolder(holder: VodViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads.contains("favorite_update")) {
            val vod = vods[position]
            if (isFavorite(vod)) {
                holder.favoriteBadge.visibility = View.VISIBLE
                holder.favoriteBadge.setImageResource(R.drawable.l0)
                holder.favoriteBadge.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.R5))
            } else {
                holder.favoriteBadge.visibility = View.GONE
            }
        } else {
            val vod = vods[position]
            val isSelectedStream = vod.streamId == selectedStreamId
            holder.bind(vod, position == selectedIndex, isSelectedStream)
        }
    }

    /**
     * Records the selected row's streamId before swapping lists. If stream 7 was at index 3 and
     * the new list puts it at 0, selectedIndex becomes 0. If it is gone, the selection is cleared.
     */
    fun updateVods(newVods: List<VodStream>) {
        val prevVods = vods
        val prevSize = prevVods.size
        val prevSelectedId: Long? = if (selectedIndex in 0 until prevSize) prevVods[selectedIndex].streamId else null
        progressCache.clear()
        // The diff compares the previous list with the new one before vods is replaced.
        // detectMoves lets reordered streams animate as moves.
        val diff = DiffUtil.calculateDiff(VodDiffCallback(prevVods, newVods), /*detectMoves*/ true)
        vods = newVods
        val newSelectedIndex = if (prevSelectedId != null) newVods.indexOfFirst { it.streamId == prevSelectedId }.takeIf { it >= 0 } ?: RecyclerView.NO_POSITION else RecyclerView.NO_POSITION
        setSelectedIndexClamped(newSelectedIndex)
        // Updates are dispatched after the swap, so the binds they trigger read the new list.
        diff.dispatchUpdatesTo(this)
    // Lists larger than 1500 items skip the automatic selection of row 0 in onListUpdated.
    val doSelectAfter = newVods.size <= 1500
        // The nested post delays onListUpdated by two message-queue turns, so the layout queued by
        // the dispatched updates can run first.
        recyclerView?.post {
            recyclerView?.post { onListUpdated(doSelectAfter, newVods) }
        }
    }

    /**
     * Loads posters for visible rows first. For lists that qualify, it then replaces the restored
     * selection with row 0, reloads that row's poster, repaints it and reports the first stream as
     * selected. It ends by prefetching posters for up to 12 leading rows.
     */
    private fun onListUpdated(shouldSelectAfter: Boolean, newVods: List<VodStream>) {
        onScrollIdle()
        if (shouldSelectAfter && newVods.isNotEmpty()) {
            val restored = selectedIndex
            setSelectedIndexClamped(0)
            // The restored row is repainted too, so it does not stay highlighted beside row 0.
            if (restored > 0 && restored < vods.size) notifyItemChanged(restored)
            // The holder is null when row 0 is not laid out. In that case only the notify below
            // repaints the row.
            val vh = recyclerView?.findViewHolderForAdapterPosition(0) as? VodViewHolder
            vh?.reloadIcon()
            notifyItemChanged(0)
            onVodSelected?.invoke(newVods[0])
        }
        prefetchIcons(12)
    }

    // Loads posters for the holders currently visible once scrolling has settled
    private fun onScrollIdle() {
        // When the layout manager is not a grid, both bounds fall back to 0, so only position 0 is
        // checked.
        val rv = recyclerView ?: return
        val layoutManager = rv.layoutManager ?: return
        val gridManager = layoutManager as? GridLayoutManager
        val first = gridManager?.findFirstVisibleItemPosition() ?: 0
        val last = gridManager?.findLastVisibleItemPosition() ?: 0
        for (i in first..last) {
            val vh = rv.findViewHolderForAdapterPosition(i) as? VodViewHolder
            vh?.loadIconIfVisible()
        }
    }

    /**
     * Reloads positions 0 until min(visibleCount, size): a request for 12 on a 5-item list reloads
     * rows 0 to 4. The lookup returns nothing for rows without a holder, so only existing rows
     * reload.
     */
    private fun prefetchIcons(visibleCount: Int) {
        val count = minOf(visibleCount, vods.size)
        if (count == 0) return
        recyclerView?.post {
            for (i in 0 until count) {
                val vh = recyclerView?.findViewHolderForAdapterPosition(i) as? VodViewHolder
                vh?.reloadIcon()
            }
        }
    }

    /**
     * An empty query passes allVods through unchanged. Otherwise a stream matches when its title
     * or name contains the query, ignoring case, with null fields treated as "". Because the
     * result goes through updateVods, the selection is kept by id and the progress cache is
     * cleared.
     */
    fun filterVods(query: String, allVods: List<VodStream>) {
        val filtered = if (query.isEmpty()) allVods else allVods.filter { (it.title ?: "").contains(query, ignoreCase = true) || (it.name ?: "").contains(query, ignoreCase = true) }
        updateVods(filtered)
    }

    /**
     * The new id is stored before the early return. A stream missing from the list gives
     * indexOfFirst -1, which equals NO_POSITION, so only rows that are present get repainted. A
     * null id matches no row.
     */
    fun setSelectedStreamId(streamId: Long?) {
        val old = selectedStreamId
        selectedStreamId = streamId
        if (old == streamId) return
        val oldPos = vods.indexOfFirst { it.streamId == old }
        val newPos = vods.indexOfFirst { it.streamId == streamId }
        if (oldPos != RecyclerView.NO_POSITION) notifyItemChanged(oldPos)
        if (newPos != RecyclerView.NO_POSITION) notifyItemChanged(newPos)
    }

    fun refreshIconAt(position: Int) {
        if (position !in vods.indices) return
        val vh = recyclerView?.findViewHolderForAdapterPosition(position) as? VodViewHolder
        vh?.reloadIcon()
    }

    /**
     * Writes only the cache. It neither persists through favoriteManager nor repaints, so callers
     * must notify the row themselves.
     */
    fun setFavorite(username: String, streamId: String, isFavorite: Boolean) { favoriteCache["${username}_${streamId}"] = isFavorite }
    fun getSelectedIndex(): Int = selectedIndex
    fun clearSelection() { selectIndex(RecyclerView.NO_POSITION) }
    /**
     * Caches the value under the current username, then sends a partial repaint. With an empty
     * username the "_id" key is still written, but isFavorite returns false before it reads the
     * cache.
     */
    fun setFavoriteAt(position: Int, isFavorite: Boolean) {
        if (position < 0) return
        try {
            if (position >= vods.size) return
            val vod = vods[position]
            setFavorite(getUsername(), vod.streamId.toString(), isFavorite)
            notifyItemChanged(position, "favorite_update")
        } catch (_: Exception) {}
    }

    /**
     * An inner class, so it reads the adapter's vods, callbacks and caches directly. Its child
     * views are looked up once per holder.
     */
    inner class VodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val posterView: ImageView = itemView.findViewById(R.id.g1)
        /**
         * Kept public so the payload bind can update only the badge.
         */
        val favoriteBadge: ImageView = itemView.findViewById(R.id.X0)
        private val titleView: TextView = itemView.findViewById(R.id.m4)
        private val ratingView: TextView = itemView.findViewById(R.id.G3)
        private val yearView: TextView = itemView.findViewById(R.id.o4)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.f2)

        /**
         * The poster view's tag holds the last URL requested, so rebinding the same URL skips
         * reloading. A new URL clears the image and starts a Glide load only when the row is
         * visible. An off-screen row stays blank until onScrollIdle or reloadIcon loads it.
         */
        fun bind(vod: VodStream, isSelectedIndex: Boolean, isSelectedStream: Boolean) {
            // Set title
            titleView.text = if (vod.title.isNullOrEmpty()) vod.name ?: "Unknown" else vod.title

            // Load poster image if position is visible
            if (posterView.tag as? String != vod.streamIcon && !vod.streamIcon.isNullOrEmpty()) {
                // Clearing the image first keeps a recycled holder from showing the previous
                // stream's poster.
                posterView.setImageDrawable(null)
                posterView.alpha = 1f
                // The tag is set before the visibility check, so a later bind of the same
                // off-screen stream will not start a request. loadIconIfVisible ignores the tag
                // and fetches the poster on scroll idle.
                posterView.tag = vod.streamIcon

                if (isVisibleOnScreen()) {
                    Glide.with(itemView.context)
                        .load(vod.streamIcon)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: com.bumptech.glide.load.engine.GlideException?,
                                model: Any?,
                                target: com.bumptech.glide.request.target.Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Clearing the tag lets the next bind try this URL again.
                                // Returning true marks the failure as handled, so Glide does not
                                // apply its own error image.
                                posterView.setImageResource(R.drawable.H)
                                posterView.alpha = 1f
                                posterView.tag = null
                                return true
                            }
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: com.bumptech.glide.request.target.Target<Drawable>,
                                dataSource: com.bumptech.glide.load.DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide set the loaded drawable into
                                // posterView itself.
                                posterView.alpha = 1f
                                return false
                            }
                        })
                        .centerCrop()
                        .into(posterView)
                }
            } else if (vod.streamIcon.isNullOrEmpty()) {
                // Cancelling any pending request stops a late result for an old URL from
                // overwriting the R.drawable.H image.
                Glide.with(itemView.context).clear(posterView)
                posterView.setImageResource(R.drawable.H)
                posterView.alpha = 1f
                posterView.tag = null
            }

            // Favorite badge
            if (isFavorite(vod)) {
                favoriteBadge.visibility = View.VISIBLE
                favoriteBadge.setImageResource(R.drawable.l0)
                favoriteBadge.setColorFilter(ContextCompat.getColor(itemView.context, R.color.R5))
            } else {
                favoriteBadge.visibility = View.GONE
            }

            // Rating
            if ((vod.rating ?: 0.0) > 0) {
                // Formats the rating with one decimal in the default locale: 6.84 shows as "★
                // 6.8". Null and zero ratings hide the view.
                ratingView.text = "★ %.1f".format(vod.rating)
                ratingView.visibility = View.VISIBLE
            } else {
                ratingView.visibility = View.GONE
            }

            // Year
            if (!vod.year.isNullOrEmpty() && vod.year != "0") {
                // A year of "0" counts as absent, the same as null or empty.
                yearView.text = vod.year
                yearView.visibility = View.VISIBLE
            } else {
                yearView.visibility = View.GONE
            }

            // Progress bar
            val progress = loadProgress(vod)
            // Progress comes from the memoized loadProgress. The bar shows only when
            // hasSignificantProgress is true, filled to getPercentageInt.
            if (progress?.hasSignificantProgress() == true) {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = progress.getPercentageInt()
            } else {
                progressBar.visibility = View.GONE
            }

            // Selection UI
            if (isSelectedStream) {
                // A stream-selected row and an index-selected row get the same R.color.R5 title;
                // every other row gets R.color.b1.
                titleView.setTextColor(itemView.context.getColor(R.color.R5))
            } else if (isSelectedIndex && !isSelectedStream) {
                titleView.setTextColor(itemView.context.getColor(R.color.R5))
            } else {
                titleView.setTextColor(itemView.context.getColor(R.color.b1))
            }

            // DPAD support
            itemView.setOnClickListener {
                // Listeners are replaced on every bind and capture this row's vod, so a recycled
                // holder reports the stream it currently shows.
                onVodClick(vod)
            }

            // Only a key-down of DPAD center or Enter is consumed. All other key events return
            // false and pass on to the view's default handling.
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    onVodKeyEnter?.invoke(vod)
                    true
                } else {
                    false
                }
            }

            // Without a long-click callback, this bind does not touch the long-click listener.
            onVodLongClick?.let { handler ->
                itemView.setOnLongClickListener {
                    handler.invoke(vod)
                    true
                }
            }

            // Gaining focus recolors the title and reports the stream. Losing focus restores b1
            // only when neither selection flag, captured at bind time, was set.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    titleView.setTextColor(itemView.context.getColor(R.color.R5))
                    onVodSelected?.invoke(vod)
                } else if (!isSelectedIndex && !isSelectedStream) {
                    titleView.setTextColor(itemView.context.getColor(R.color.b1))
                }
            }
        }

        /**
         * Reloads without checking the tag or visibility, using the current
         * bindingAdapterPosition. A holder without a position gets -1, which fails the range
         * check.
         */
        fun reloadIcon() {
            val position = bindingAdapterPosition
            if (position !in 0 until vods.size) return
            val vod = vods[position]
            if (vod.streamIcon.isNullOrEmpty()) {
                posterView.setImageResource(R.drawable.H)
                posterView.alpha = 1f
                posterView.tag = null
                return
            }
            posterView.setImageDrawable(null)
            posterView.alpha = 1f
            posterView.tag = vod.streamIcon
            Glide.with(itemView.context)
                .load(vod.streamIcon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: com.bumptech.glide.load.engine.GlideException?,
                        model: Any?,
                        target: com.bumptech.glide.request.target.Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        posterView.setImageResource(R.drawable.H)
                        posterView.alpha = 1f
                        posterView.tag = null
                        return true
                    }
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<Drawable>,
                        dataSource: com.bumptech.glide.load.DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        posterView.alpha = 1f
                        return false
                    }
                })
                .centerCrop()
                .into(posterView)
        }

        /**
         * Repeats the reloadIcon steps but only for on-screen rows, and uses IconRetryListener. It
         * does not compare the tag, so visible rows fetch their posters again on each idle pass.
         */
        fun loadIconIfVisible() {
            if (!isVisibleOnScreen()) return
            val position = bindingAdapterPosition
            if (position !in 0 until vods.size) return
            val vod = vods[position]
            if (vod.streamIcon.isNullOrEmpty()) {
                posterView.setImageResource(R.drawable.H)
                posterView.alpha = 1f
                posterView.tag = null
                return
            }
            posterView.setImageDrawable(null)
            posterView.alpha = 1f
            posterView.tag = vod.streamIcon
            Glide.with(itemView.context)
                .load(vod.streamIcon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .listener(IconRetryListener(vod, this))
                .centerCrop()
                .into(posterView)
        }

        /**
         * Checks vertical overlap with the padded viewport. With height 1000 and no padding, an
         * item with top 990 and bottom 1200 counts as visible. A holder whose parent is not a
         * RecyclerView counts as not visible.
         */
        private fun isVisibleOnScreen(): Boolean {
            val rv = itemView.parent as? RecyclerView ?: return false
            if (rv.layoutManager == null) return false
            val top = itemView.top
            val bottom = itemView.bottom
            return bottom > rv.paddingTop && top < rv.height - rv.paddingBottom
        }

        /**
         * On failure it shows R.drawable.H and clears the tag, so a later bind or idle pass
         * requests the poster again. On success it lets Glide set the image.
         */
        inner class IconRetryListener(private val vod: VodStream, private val holder: VodViewHolder) : com.bumptech.glide.request.RequestListener<Drawable> {
            override fun onLoadFailed(
                e: com.bumptech.glide.load.engine.GlideException?,
                model: Any?,
                target: com.bumptech.glide.request.target.Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                holder.posterView.setImageResource(R.drawable.H)
                holder.posterView.alpha = 1f
                holder.posterView.tag = null
                return true
            }
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: com.bumptech.glide.request.target.Target<Drawable>,
                dataSource: com.bumptech.glide.load.DataSource,
                isFirstResource: Boolean
            ): Boolean {
                holder.posterView.alpha = 1f
                return false
            }
        }

    }

    /**
     * Memoized per streamId, including null results. An empty username gives null without calling
     * the manager. The lookup key is the stream id string, the account and the path from
     * buildStreamPath.
     */
    private fun loadProgress(vod: VodStream): VodProgress? {
        val id = vod.streamId
        if (!progressCache.containsKey(id)) {
            val account = getUsername()
            val progress: VodProgress? = if (account.isNotEmpty()) {
                val streamPath = buildStreamPath(vod)
                progressManager.getEntry(vod.streamId.toString(), account, streamPath)?.toVodProgress()
            } else null
            progressCache[id] = progress
        }
        return progressCache[id]
    }

    /**
     * The provider is called once until a reset clears the cache. A missing provider or a null
     * result both become "".
     */
    private fun getUsername(): String {
        if (cachedUsername == null) cachedUsername = usernameProvider?.invoke().orEmpty()
        return cachedUsername.orEmpty()
    }

    /**
     * Returns false for an empty username without caching it. Otherwise the first query per user
     * and stream goes to favoriteManager, and later ones are served from favoriteCache.
     */
    private fun isFavorite(vod: VodStream): Boolean {
        val username = getUsername()
        if (username.isEmpty()) return false
        val key = "${username}_${vod.streamId}"
        if (!favoriteCache.containsKey(key)) {
            val isFav = favoriteManager.isFavorite(vod, username)
            favoriteCache[key] = isFav
        }
        return favoriteCache[key] ?: false
    }

    /**
     * percentage is a fraction, not a percent: 600 of 2400 gives 0.25. A zero duration gives 0.0.
     * id is fixed at 0.
     */
    private fun VodProgressEntry.toVodProgress(): VodProgress {
        val percentage = if (totalDuration > 0) currentPosition.toDouble() / totalDuration.toDouble() else 0.0
        return VodProgress(
            id = 0,
            username = username,
            streamId = streamId,
            position = currentPosition,
            duration = totalDuration,
            percentage = percentage,
            lastWatched = lastWatched,
            completed = isCompleted
        )
    }

    /**
     * Tries year first, then releaseDate, skipping blank values. Each candidate's first four
     * characters must all be digits: "2019-05-01" gives "2019", "n/a" is skipped in favour of the
     * next candidate, and a short all-digit "12" is kept as is.
     */
    private fun extractYear(vod: VodStream): String? {
        return listOf(vod.year, vod.releaseDate)
            .mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) }
            .mapNotNull { year ->
                val take = if (year.length >= 4) year.take(4) else year
                take.takeIf { it.all(Char::isDigit) }
            }
            .firstOrNull()
    }

    /**
     * Uses the title when it is not blank, otherwise the name, otherwise "unknown". A change to
     * this key changes which progress entry is found for a stream.
     */
    private fun buildStreamPath(vod: VodStream): String {
        val titleForPath = vod.title?.takeIf { it.isNotBlank() } ?: (vod.name ?: "unknown")
        val year = extractYear(vod)
        return CacheKeys.streamKey(vod.streamId.toString(), null, titleForPath, year, vod.containerExtension)
    }
}

/**
 * Streams count as the same item when their streamIds match. Any difference under == marks the
 * content as changed, which makes updateVods rebind that row.
 */
class VodDiffCallback(
    private val oldList: List<VodStream>,
    private val newList: List<VodStream>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].streamId == newList[newItemPosition].streamId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
