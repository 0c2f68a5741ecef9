/*
 * Lists a series' episodes as rows with poster, code, title, meta line, synopsis and watch
 * progress, and draws one selected row highlighted. Clicks, focus changes and the post queued by
 * setEpisodes all move the selection through setSelectedPosition. That method redraws only the old
 * and new rows with a "visual_update" payload, which the three-argument onBindViewHolder turns
 * into a cheap restyle. The RecyclerView reference exists only while the adapter is attached, and
 * the progress store is fetched on attach. Until that happens no auto-selection runs and no
 * progress bar shows.
 */
package com.welsazo.zyon.adapters

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.SeriesEpisode
import com.welsazo.zyon.utils.CacheKeys
import com.welsazo.zyon.utils.EpisodeProgressManager
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException

class EpisodeAdapter(
    private val onEpisodeClick: (SeriesEpisode) -> Unit,
    private var onEpisodeFocus: ((SeriesEpisode) -> Unit)? = null,
    private val fallbackImage: String? = null,
    private var seriesId: String? = null
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

    /**
     * Backing list: setEpisodes copies into it, and updateEpisodeImage replaces single entries in
     * place.
     */
    private val episodes = ArrayList<SeriesEpisode>()
    /**
     * Index of the highlighted row, or NO_POSITION when nothing is selected, as after setEpisodes
     * until its post runs.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION
    /**
     * Set on attach; while it is null, updateProgress hides every progress bar.
     */
    private var progressStore: EpisodeProgressManager? = null
    /**
     * Held only between attach and detach so setEpisodes can post the initial selection; while
     * null, no post is queued.
     */
    private var recyclerView: RecyclerView? = null

    init {
        // IDs estáveis baseados no episodeId
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_episode, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        holder.bind(episode, position == selectedPosition)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only a bind carrying the visual_update payload skips the full rebind. Any other payload,
        // or none, falls through super to the two-argument bind.
        if (payloads.isNotEmpty() && payloads.contains("visual_update")) {
            holder.applyFocusState(position == selectedPosition)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = episodes.size
    
    override fun getItemId(position: Int): Long {
        val episode = episodes.getOrNull(position)
        // The stable ID is the hash of episodeId, falling back to the position when no episode
        // exists at that index.
        return episode?.episodeId?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The progress store comes from the RecyclerView's context and stays set after detach;
        // only the view reference is cleared.
        progressStore = EpisodeProgressManager.getInstance(recyclerView.context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored, including NO_POSITION and any index into an empty
        // list. Re-selecting the current row is ignored too, so neither case requests a redraw.
        if (position < 0 || position >= episodes.size) return
        
        val oldPosition = selectedPosition
        if (oldPosition == position) return

        selectedPosition = position
        
        // ✅ PERFORMANCE: Usar payload para atualizar apenas o visual
        if (oldPosition != RecyclerView.NO_POSITION) {
            // Moving the selection from 2 to 5 sends visual_update to rows 2 and 5, which restyle
            // without reloading their posters.
            notifyItemChanged(oldPosition, "visual_update")
        }
        notifyItemChanged(selectedPosition, "visual_update")
    }

    /**
     * Clears the selection, then selects row 0 once the list is shown. While detached, row 0 is
     * not selected here.
     */
    fun setEpisodes(newList: List<SeriesEpisode>) {
        episodes.clear()
        episodes.addAll(newList)
        selectedPosition = RecyclerView.NO_POSITION
        // Notified at once, so no layout or scroll before the post sees the old size.
        notifyDataSetChanged()

        // Só seleciona quando anexado a um RecyclerView, via post()
        recyclerView?.post {
            // The outer post checks emptiness after earlier queued work has run. The inner post
            // waits one more pass before moving to row 0, so an empty list gets no selection.
            if (episodes.isNotEmpty()) {
                recyclerView?.post {
                    scrollToSelected()
                }
            }
        }
    }

    private fun scrollToSelected() {
        // Scrolls first so row 0 is laid out, then selects it; the selection goes through the
        // payload path.
        recyclerView?.scrollToPosition(0)
        setSelectedPosition(0)
    }

    /**
     * Atualiza a imagem de um episódio específico baseado no ID.
     *
     * @param episodeId ID do episódio a ser atualizado
     * @param overview Sinopse
     * @param stillPath Caminho da imagem
     */
    fun updateEpisodeImage(
        episodeId: String,
        overview: String?,
        stillPath: String?
    ) {
        // Only the first episode with a matching id is updated; an unknown id does nothing.
        val index = episodes.indexOfFirst { it.episodeId == episodeId }
        if (index == -1) return
        
        val e = episodes[index]
        // A null argument keeps the existing still image or overview, so a partial update never
        // blanks a field.
        episodes[index] = e.copy(
            stillPath = stillPath ?: e.stillPath,
            overview = overview ?: e.overview
        )
        // A full rebind with no payload, so the poster check sees the new still URL.
        notifyItemChanged(index)
    }

    /**
     * Define o ID da série para verificar o progresso corretamente.
     */
    fun setSeriesId(newSeriesId: String?) {
        // Every row is rebound because the series id is part of each progress lookup; an unchanged
        // id skips the redraw.
        if (this.seriesId == newSeriesId) return
        this.seriesId = newSeriesId
        notifyDataSetChanged()
    }

    inner class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val poster: ImageView = itemView.findViewById(R.id.episode_poster)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.episode_progress)
        private val episodeCode: TextView = itemView.findViewById(R.id.episode_code)
        private val titleView: TextView = itemView.findViewById(R.id.episode_title)
        private val metaView: TextView = itemView.findViewById(R.id.episode_meta)
        private val overviewView: TextView = itemView.findViewById(R.id.episode_overview)

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, because the holder may have moved.
                // A row without a valid position finds no episode and does nothing.
                val episode = episodes.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                setSelectedPosition(bindingAdapterPosition)
                onEpisodeClick(episode)
            }

            itemView.setOnFocusChangeListener { _, hasFocus ->
                val position = bindingAdapterPosition
                val episode = episodes.getOrNull(position) ?: return@setOnFocusChangeListener

                if (hasFocus) {
                    // Atualizar visual imediatamente e notificar a mudança de seleção
                    itemView.alpha = 1.0f
                    // Styling is applied directly. onEpisodeFocus fires only when focus lands on a
                    // row other than the selected one, so refocusing the selected row does not
                    // repeat the callback.
                    titleView.setTextColor(itemView.context.getColor(R.color.focused_text))
                    
                    if (position != selectedPosition) {
                        setSelectedPosition(position)
                        onEpisodeFocus?.invoke(episode)
                    }
                } else if (position != selectedPosition) {
                    // Se perdeu o foco e não é o selecionado, volta ao estado normal
                    itemView.alpha = 0.85f
                    titleView.setTextColor(itemView.context.getColor(R.color.unfocused_text))
                }
            }

            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
                false
            }
        }

        fun bind(episode: SeriesEpisode, isFocused: Boolean) {
            episodeCode.text = episode.episodeCode
            titleView.text = episode.title

            // Duration and release date are joined with " · ". For example, a raw duration
            // "00:42:00" and a date "2024-04-03" give "00:42:00 · 03/04/2024", and the line is
            // hidden when neither value is known.
            val meta = mutableListOf<String>()
            val durationRaw = episode.duration
            val durationSecs = episode.durationSecs
            // The raw text wins unless it is blank or exactly 00:00:00. Only then are the seconds
            // used, and only when they are positive.
            if (!durationRaw.isNullOrBlank() && durationRaw != "00:00:00") {
                meta.add(durationRaw)
            } else if (durationSecs != null && durationSecs > 0) {
                meta.add(formatDuration(durationSecs))
            }

            val release = episode.releaseDate
            if (!release.isNullOrBlank()) {
                meta.add(formatReleaseDate(release))
            }

            if (meta.isEmpty()) {
                metaView.visibility = View.GONE
            } else {
                metaView.visibility = View.VISIBLE
                metaView.text = meta.joinToString(" · ")
            }

            // Overview is preferred, then plot; blank text counts as missing, so if both are blank
            // the synopsis line is hidden.
            val synopsisRaw: String? =
                episode.overview?.takeIf { it.isNotBlank() }
                    ?: episode.plot?.takeIf { it.isNotBlank() }

            if (!synopsisRaw.isNullOrBlank()) {
                overviewView.visibility = View.VISIBLE
                overviewView.text = synopsisRaw
            } else {
                overviewView.visibility = View.GONE
            }

            // The still image is preferred over the big cover.
            val imageUrl = episode.stillPath ?: episode.coverBig
            // The poster reloads only when the URL differs from the one stored in the tag. Rebinds
            // of the same episode therefore skip the request. A missing URL always loads, since a
            // new row's tag is null too.
            if (poster.tag as? String != imageUrl || imageUrl == null) {
                poster.tag = imageUrl

                if (!imageUrl.isNullOrEmpty()) {
                    Glide.with(itemView)
                        .load(imageUrl)
                        .placeholder(R.drawable.poster_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .listener(object : RequestListener<Drawable> {
                            // Returning true stops Glide from applying its own failure handling.
                            // The fallback load is posted, so it starts only after this callback
                            // has returned.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                if (!fallbackImage.isNullOrEmpty()) {
                                    poster.post {
                                        Glide.with(itemView)
                                            .load(fallbackImage)
                                            .placeholder(R.drawable.poster_placeholder)
                                            .error(R.drawable.poster_placeholder)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .centerCrop()
                                            .into(poster)
                                    }
                                    return true
                                }
                                // Without a fallback image, the placeholder is set by hand.
                                poster.setImageResource(R.drawable.poster_placeholder)
                                return true
                            }
                            // Returning false lets Glide put the loaded image into the poster as
                            // usual.
                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
                        })
                        .into(poster)
                } else if (!fallbackImage.isNullOrEmpty()) {
                    Glide.with(itemView)
                        .load(fallbackImage)
                        .placeholder(R.drawable.poster_placeholder)
                        .error(R.drawable.poster_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .into(poster)
                } else {
                    // Clearing cancels any earlier request on this recycled view, so it cannot
                    // later overwrite the placeholder.
                    Glide.with(itemView).clear(poster)
                    poster.setImageResource(R.drawable.poster_placeholder)
                }
            }

            updateProgress(episode)
            // The focus style is applied last, so every full bind matches the current selection.
            applyFocusState(isFocused)
        }

        /**
         * Uses the same alpha and title colour as the focus listener; the payload path calls only
         * this and leaves the rest of the row untouched.
         */
        fun applyFocusState(focused: Boolean) {
            if (focused) {
                itemView.alpha = 1f
                titleView.setTextColor(itemView.context.getColor(R.color.focused_text))
            } else {
                itemView.alpha = 0.85f
                titleView.setTextColor(itemView.context.getColor(R.color.unfocused_text))
            }
        }

        private fun updateProgress(episode: SeriesEpisode) {
            val currentSeriesId = seriesId
            // Progress needs both a series id and a store; otherwise the bar is hidden.
            if (currentSeriesId == null || progressStore == null) {
                progressBar.visibility = View.GONE
                return
            }

            val key = CacheKeys.episodeKey(
                episode.episodeId, episode.seriesId, episode.tmdbId, episode.title,
                episode.seasonNumber, episode.episodeNumber
            )
            
            // A missing result counts as 0, which hides the bar.
            val fraction = progressStore?.getProgressFraction(episode.episodeId, currentSeriesId, key) ?: 0f

            // Fractions up to 0.02 count as unwatched. For example, 0.375 shows 37, and anything
            // above 1 is capped at 100.
            if (fraction > 0.02f) {
                progressBar.visibility = View.VISIBLE
                progressBar.progress = (fraction * 100).coerceAtMost(100f).toInt()
            } else {
                progressBar.visibility = View.GONE
            }
        }

        private fun formatDuration(seconds: Int): String {
            // Integer division drops leftover seconds: 2700 gives 45 minutes, and 59 gives 0.
            val minutes = seconds / 60
            return itemView.context.getString(R.string.duration_minutes, minutes)
        }

        private fun formatReleaseDate(raw: String): String {
            return try {
                // Formats are tried in order, strictly, and the first to parse wins, so "03/04/2024"
                // reads as day 3, month 4. Text that no format parses is returned unchanged.
                val input =
                    listOf(
                        SimpleDateFormat("yyyy-MM-dd", Locale.US),
                        SimpleDateFormat("dd/MM/yyyy", Locale.US),
                        SimpleDateFormat("yyyy/MM/dd", Locale.US),
                        SimpleDateFormat("MM/dd/yyyy", Locale.US)
                    ).onEach { it.isLenient = false }
                // Every parsed date is written as day/month/year, so "2024-04-03" becomes
                // "03/04/2024".
                val output = SimpleDateFormat("dd/MM/yyyy", Locale.forLanguageTag("pt-BR"))
                input.firstNotNullOfOrNull { fmt ->
                    try {
                        fmt.parse(raw)?.let { output.format(it) }
                    } catch (_: Exception) {
                        null
                    }
                } ?: raw
            } catch (_: Exception) {
                // A failure outside the per-format parsing also returns the raw text.
                raw
            }
        }
    }
}
