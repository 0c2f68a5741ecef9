/*
 * Displays live channels in a RecyclerView and keeps the highlighted row in step with selection
 * and D-pad focus. New lists from submitChannels or filter are sorted by the current SortMode and
 * handed to an AsyncListDiffer. Every position lookup reads the differ's current list. Selection
 * is tracked by stream id, so it survives reordering; focus is tracked by position, so it is reset
 * or remapped whenever the order changes. Each bind reads favourite membership from
 * SharedPreferences, loads the logo with Glide, and scrolls names that are too wide on highlighted
 * rows.
 */
package com.welsazo.zyon.adapters

import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.LiveStream
import com.bumptech.glide.Glide
import java.util.Locale
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * When preferencesProvider is null, each bind reads the "favorites" preferences file from the
 * row's context instead.
 */
class ChannelAdapter(
    private val onChannelClick: (LiveStream) -> Unit,
    private val onChannelLongClick: ((LiveStream) -> Unit)? = null,
    private val onChannelFocus: ((LiveStream?) -> Unit)? = null,
    private val preferencesProvider: (() -> SharedPreferences)? = null
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    private val diffCallback = DiffCallback()
    /**
     * The differ computes diffs off the main thread and then notifies this adapter. Between
     * submitList and the end of the diff, positions still refer to the previous list.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    private var selectedStreamId: Long? = null

    private fun getCurrentChannels(): List<LiveStream> = differ.currentList
    /**
     * Index into the current list, where -1 means no focused row; it is cleared or remapped
     * whenever the list or its order changes.
     */
    private var focusedPosition = -1

    enum class SortMode {
        DEFAULT,
        ALPHABETICAL
    }

    private var sortMode: SortMode = SortMode.DEFAULT

    init {
        // getItemId returns streamId, so stream ids must be unique within a submitted list for
        // stable ids to hold.
        setHasStableIds(true)
    }

    private class DiffCallback : DiffUtil.ItemCallback<LiveStream>() {
        override fun areItemsTheSame(oldItem: LiveStream, newItem: LiveStream): Boolean {
            return oldItem.streamId == newItem.streamId
        }

        override fun areContentsTheSame(oldItem: LiveStream, newItem: LiveStream): Boolean {
            // Contents are compared with ==, so a row is rebound when its LiveStream is not equal
            // to the previous one with the same streamId.
            return oldItem == newItem
        }
    }

    inner class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val logoView: ImageView = itemView.findViewById(R.id.U0)
        private val nameView: TextView = itemView.findViewById(R.id.T2)
        private val favoriteIcon: ImageView = itemView.findViewById(R.id.X0)
        private var scrollAnimator: ObjectAnimator? = null
        private var marqueeStart: Runnable? = null

        fun bind(channel: LiveStream, isFocused: Boolean, isSelected: Boolean) {
            nameView.text = channel.name
            // Cancel a pending load and set the fallback image first so that a recycled row never
            // keeps the previous channel's logo when this channel has no icon.
            Glide.with(itemView.context).clear(logoView)
            logoView.setImageResource(R.drawable.e0)

            if (!channel.streamIcon.isNullOrEmpty()) {
                Glide.with(itemView.context)
                    .load(channel.streamIcon)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.e0)
                    .error(R.drawable.e0)
                    .into(logoView)
            }

            val prefs = preferencesProvider?.invoke()
                ?: itemView.context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
            // Favourite ids are stored as strings, so streamId is converted before lookup; a
            // missing set counts as not favourite.
            val isFav = prefs
                .getStringSet("favorite_channels", emptySet())
                ?.contains(channel.streamId.toString()) == true
            favoriteIcon.visibility = if (isFav) View.VISIBLE else View.GONE

            if (isSelected || isFocused) {
                nameView.setTextColor(itemView.context.getColor(R.color.R5))
                itemView.setBackgroundResource(R.drawable.z)
                // start marquee for long titles
                startMarquee()
            } else {
                nameView.setTextColor(itemView.context.getColor(R.color.b1))
                itemView.setBackgroundResource(R.drawable.y)
                // stop marquee for idle items
                stopMarquee()
            }
            itemView.isFocusable = true
            // Rows take D-pad focus but not focus on touch, so a tap clicks at once instead of
            // first focusing the row.
            itemView.isFocusableInTouchMode = false
            itemView.isClickable = true

            itemView.setOnClickListener {
                onChannelClick(channel)
            }

            itemView.setOnLongClickListener {
                onChannelLongClick?.invoke(channel)
                // Returning true consumes the long press even when no callback is set, so a click
                // does not follow it.
                true
            }

            itemView.setOnFocusChangeListener(null)
            // The listener captures isSelected and isFocused from this bind, so losing focus
            // restores the styling the row had when last bound.
            itemView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    nameView.setTextColor(itemView.context.getColor(R.color.R5))
                    itemView.setBackgroundResource(R.drawable.x)
                    startMarquee()
                    onChannelFocus?.invoke(channel)
                } else {
                    if (isSelected || isFocused) {
                        nameView.setTextColor(itemView.context.getColor(R.color.R5))
                        itemView.setBackgroundResource(R.drawable.z)
                        startMarquee()
                    } else {
                        nameView.setTextColor(itemView.context.getColor(R.color.b1))
                        itemView.setBackgroundResource(R.drawable.y)
                        stopMarquee()
                    }
                    onChannelFocus?.invoke(null)
                }
            }

            // A row that already holds focus when it is rebound gets no focus-change event, so the
            // focused styling is applied here.
            if (itemView.hasFocus()) {
                nameView.setTextColor(itemView.context.getColor(R.color.R5))
                itemView.setBackgroundResource(R.drawable.x)
                startMarquee()
            }
        }

        private fun startMarquee() {
            stopMarquee()
            // Measure after layout so the view width is known
            nameView.post(Runnable {
                val text = nameView.text.toString()
                val textWidth = nameView.paint.measureText(text)
                val availableWidth = nameView.width - nameView.paddingStart - nameView.paddingEnd
                if (textWidth > availableWidth) {
                    // The text width is 400 px and the usable width is 300 px, so the scroll
                    // distance is 150 px. The duration is 400/100*1000 = 4000 ms, so speed follows
                    // the full text width.
                    val distance = textWidth - availableWidth + 50f
                    scrollAnimator = ObjectAnimator.ofInt(nameView, "scrollX", 0, distance.toInt()).apply {
                        duration = (textWidth / 100f * 1000).toLong()
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ObjectAnimator.RESTART
                        startDelay = 800
                        start()
                    }
                }
            }.also { marqueeStart = it })
        }

        private fun stopMarquee() {
            nameView.removeCallbacks(marqueeStart)
            scrollAnimator?.cancel()
            scrollAnimator = null
            // Resets the scroll so a recycled or idle row shows the start of its name.
            nameView.scrollX = 0
        }
    }

    fun setSelectedStreamId(streamId: Long?) {
        // The old index is found before the field changes, so both the previously and newly
        // selected rows are rebound; ids not in the list give -1 and are skipped.
        val oldIndex = getCurrentChannels().indexOfFirst { it.streamId == selectedStreamId }
        selectedStreamId = streamId
        val newIndex = getCurrentChannels().indexOfFirst { it.streamId == streamId }
        if (streamId != null) {
            focusedPosition = -1
        }
        if (oldIndex != -1) {
            notifyItemChanged(oldIndex)
        }
        if (newIndex != -1) {
            notifyItemChanged(newIndex)
        }
    }

    fun setFocusedPosition(position: Int) {
        try {
            val oldPosition = focusedPosition
            focusedPosition = position

            // Out-of-range positions are still stored but are not notified; any exception from
            // notifying is swallowed.
            if (oldPosition != -1 && oldPosition < getCurrentChannels().size) {
                notifyItemChanged(oldPosition)
            }
            if (position != -1 && position < getCurrentChannels().size) {
                notifyItemChanged(position)
            }
        } catch (_: Exception) {
        }
    }

    fun submitChannels(newChannels: List<LiveStream>) {
        val sortedCopy = sortChannels(newChannels)

        // Old positions mean nothing in the new list, so focus is dropped rather than remapped.
        focusedPosition = -1

        differ.submitList(sortedCopy)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        try {
            // The list is read from the differ, which may have changed since the bind was
            // scheduled, so out-of-range positions are ignored.
            if (position < 0 || position >= getCurrentChannels().size) {
                return
            }
            val channel = getCurrentChannels()[position]
            val channelId = channel.streamId
            val isSelected = selectedStreamId != null && channelId == selectedStreamId
            val isFocused = position == focusedPosition

            holder.bind(channel, isFocused, isSelected)
        } catch (_: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.F, parent, false)
        return ChannelViewHolder(itemView)
    }

    override fun getItemCount(): Int = getCurrentChannels().size

    override fun getItemId(position: Int): Long {
        // Positions past the end give -1 rather than throwing.
        return getCurrentChannels().getOrNull(position)?.streamId ?: -1L
    }

    fun setSortMode(mode: SortMode) {
        if (sortMode != mode) {
            sortMode = mode
            // With an empty list only the mode is stored; it takes effect on the next
            // submitChannels.
            if (getCurrentChannels().isNotEmpty()) {
                val size = getCurrentChannels().size
                val currentFocusedId = if (focusedPosition >= 0 && focusedPosition < size) {
                    getCurrentChannels()[focusedPosition].streamId
                } else null

                // The focused stream's id is captured before re-sorting so its row can be found at
                // its new index.
                val sorted = sortChannels(getCurrentChannels())

                val newFocusedPosition = if (currentFocusedId != null) {
                    sorted.indexOfFirst { it.streamId == currentFocusedId }
                } else -1

                // The new focus index is set before the asynchronous diff finishes, so for a short
                // time it refers to the sorted order while the adapter still shows the old one.
                focusedPosition = newFocusedPosition

                differ.submitList(sorted)
            }
        }
    }

    fun filter(query: String, allChannels: List<LiveStream>) {
        val filtered = if (query.isEmpty()) {
            allChannels
        } else {
            // Matching is a case-insensitive substring search; streams with a null name never
            // match a non-empty query.
            allChannels.filter { stream ->
                val name = stream.name ?: ""
                name.contains(query, ignoreCase = true)
            }
        }
        submitChannels(filtered)
    }

    fun indexOfStreamId(streamId: Long): Int {
        return getCurrentChannels().indexOfFirst { it.streamId == streamId }
    }

    /**
     * sortedWith returns a new stable-sorted list, leaving the caller's list untouched and keeping
     * input order for equal keys.
     */
    private fun sortChannels(list: List<LiveStream>): List<LiveStream> {
        val locale = Locale.getDefault()
        return when (sortMode) {
            SortMode.DEFAULT -> {
                // Channel number first (channels without a number last), then name
                val numComparator = Comparator<LiveStream> { o1, o2 ->
                    val a = (o1.num ?: Int.MAX_VALUE)
                    val b = (o2.num ?: Int.MAX_VALUE)
                    compareValues(a, b)
                }
                list.sortedWith(numComparator.then(Comparator<LiveStream> { o1, o2 ->
                    val a = (o1.name ?: "").lowercase(locale)
                    val b = (o2.name ?: "").lowercase(locale)
                    compareValues(a, b)
                }))
            }
            SortMode.ALPHABETICAL -> {
                // Channel numbers are ignored; null names sort as empty strings, so they come
                // first.
                list.sortedWith(compareBy { (it.name ?: "").lowercase(locale) })
            }
        }
    }
}
