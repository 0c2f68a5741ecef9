/*
 * Shows kids' movies and series as poster cards in a list, each with a title, an optional year
 * line, a type badge and, for movies only, a watch-progress bar. ListAdapter diffs each submitted
 * list with diffCallback, onBindViewHolder hands each item to its holder's bind, and bind fills
 * the text, badge and progress views and then starts the poster load. The progress width is set in
 * a posted runnable so it can read the track's laid-out size. Poster loads go through Glide, and a
 * missing URL or a failed load both end on the dimmed placeholder.
 */
package com.welsazo.zyon.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.KidsContentItem
import com.welsazo.zyon.models.KidsContentType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A row's click passes onItemClick the item last bound to that holder, because bind replaces the
 * listener each time.
 */
class KidsContentAdapter(
    private val onItemClick: (KidsContentItem) -> Unit
) : ListAdapter<KidsContentItem, KidsContentAdapter.KidsContentViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsContentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kids_content, parent, false)
        return KidsContentViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: KidsContentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class KidsContentViewHolder(
        itemView: View,
        private val onItemClick: (KidsContentItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val posterView: ImageView = itemView.findViewById(R.id.kids_poster)
        private val titleView: TextView = itemView.findViewById(R.id.kids_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.kids_subtitle)
        private val typeView: TextView = itemView.findViewById(R.id.kids_type_badge)
        private val progressTrack: View = itemView.findViewById(R.id.kids_progress_track)
        private val progressBar: View = itemView.findViewById(R.id.kids_progress_fill)

        /**
         * Both badge backgrounds are fetched once per holder and reused on every bind, so
         * switching between movie and series rows does not reload them.
         */
        private val movieBackground: Drawable? = itemView.context.getDrawable(R.drawable.bg_badge_movie)
        private val seriesBackground: Drawable? = itemView.context.getDrawable(R.drawable.bg_badge_series)

        fun bind(item: KidsContentItem) {
            titleView.text = item.title
            // The subtitle holds only the year: "2019" gives "2019", while a null or blank year
            // gives "" and the line is hidden below.
            val subtitle = listOfNotNull(
                item.year?.takeIf { yearValue -> yearValue.isNotBlank() }
            ).joinToString(" • ")
            subtitleView.text = subtitle
            subtitleView.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE

            when (item.type) {
                KidsContentType.MOVIE -> {
                    typeView.text = itemView.context.getString(R.string.kids_type_movie)
                    typeView.background = movieBackground
                    val progressPercent = item.progressPercentage
                    // Only partial progress shows the bar: null, 0 and 100 hide it, and 40 shows
                    // it.
                    if (progressPercent != null && progressPercent in 1..99) {
                        progressTrack.visibility = View.VISIBLE
                        progressBar.visibility = View.VISIBLE
                        // Posted so that it runs after the current layout pass, when the track is
                        // more likely to have a real width.
                        progressBar.post { applyProgressWidth(progressPercent) }
                    } else {
                        progressTrack.visibility = View.GONE
                        progressBar.visibility = View.GONE
                    }
                }

                KidsContentType.SERIES -> {
                    typeView.text = itemView.context.getString(R.string.kids_type_series)
                    typeView.background = seriesBackground
                    progressTrack.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }
            }

            // Set on each bind so a recycled holder reports the item it now shows, not the one it
            // showed before.
            itemView.setOnClickListener { onItemClick(item) }
            loadPoster(item.posterUrl)
        }

        // Uses the measured width when the track has not been laid out yet
        private fun applyProgressWidth(percentage: Int) {
            val trackWidth = (progressTrack.width.takeIf { dimension -> dimension > 0 }
                ?: progressTrack.measuredWidth).toFloat()
            // For example, a 300 px track at 40 percent gives 120 px.
            val fill = trackWidth * (percentage / 100f)
            // If neither width is known yet, trackWidth is 0 and the fill would be 0, so it is
            // raised to 1 px.
            val width = fill.toInt().coerceAtLeast(1)
            val params = progressBar.layoutParams
            // Layout params are reassigned only on a change, because setting them asks the view to
            // lay out again.
            if (params.width != width) {
                params.width = width
                progressBar.layoutParams = params
            }
        }

        private fun loadPoster(url: String?) {
            if (url.isNullOrBlank()) {
                // A recycled holder's pending load would replace the placeholder later.
                Glide.with(posterView).clear(posterView)
                posterView.setImageResource(R.drawable.poster_placeholder)
                // Dimmed the same way as in onLoadFailed below, so a blank URL and a failed load
                // look alike.
                posterView.alpha = 0.7f
                return
            }

            // Both outcomes below set the alpha, so a poster that loads after a dimmed placeholder
            // is shown at full opacity.
            Glide.with(posterView)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        posterView.setImageResource(R.drawable.poster_placeholder)
                        posterView.alpha = 0.7f
                        // Returning true tells Glide the failure is handled, so it does not apply
                        // its own error handling to the target.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        posterView.alpha = 1f
                        // Returning false lets Glide put the loaded drawable into posterView as
                        // usual.
                        return false
                    }
                })
                .into(posterView)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<KidsContentItem>() {
            override fun areContentsTheSame(oldItem: KidsContentItem, newItem: KidsContentItem): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: KidsContentItem, newItem: KidsContentItem): Boolean {
                // An item is the same row only if both its type and its contentId match, so a
                // movie and a series that share an id stay separate rows.
                return oldItem.type == newItem.type && oldItem.contentId == newItem.contentId
            }
        }
    }
}
