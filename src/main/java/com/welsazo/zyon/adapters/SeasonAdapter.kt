/*
 * Lists the seasons of a series and keeps at most one of them selected by position, with -1
 * meaning that no season is selected. Clicks go through selectSeason. selectSeason checks the
 * index, rebinds the old and new rows, and then calls onSeasonSelected. Selected rows are drawn at
 * full opacity with highlighted text. Other rows are dimmed, but they brighten while they have
 * focus.
 */
package com.welsazo.zyon.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.SeriesSeason

class SeasonAdapter(
    private val onSeasonSelected: (SeriesSeason, Int) -> Unit
) : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {

    private var seasons: List<SeriesSeason> = emptyList()
    /**
     * -1 means no season is selected. Both getSelectedSeason and the bind check depend on this
     * value matching no position.
     */
    private var selectedIndex: Int = -1

    init {
        // Stable ids let RecyclerView keep each row tied to its season across
        // notifyDataSetChanged.
        setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSeasons(newList: List<SeriesSeason>) {
        seasons = newList
        // A new list clears the selection without calling onSeasonSelected. The caller must call
        // selectSeason to choose a season.
        selectedIndex = -1
        notifyDataSetChanged()
    }

    /**
     * getOrNull returns null both for -1 and for an index beyond the current list.
     */
    fun getSelectedSeason(): SeriesSeason? = seasons.getOrNull(selectedIndex)

    fun selectSeason(index: Int) {
        // Out-of-range indices and the season already selected are ignored, so onSeasonSelected
        // never fires twice in a row for the same index.
        if (index !in seasons.indices) return
        if (selectedIndex == index) return
        val previous = selectedIndex
        selectedIndex = index
        if (previous != -1) {
            // Example: with 0 selected, selectSeason(2) rebinds rows 0 and 2 and then reports
            // seasons[2] with index 2.
            notifyItemChanged(previous)
        }
        notifyItemChanged(index)
        onSeasonSelected(seasons[index], index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_season, parent, false)
        return SeasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        holder.bind(seasons[position], position == selectedIndex)
    }

    override fun getItemCount(): Int = seasons.size

    override fun getItemId(position: Int): Long {
        // A season with a null id falls back to its position as its id.
        return seasons.getOrNull(position)?.id ?: position.toLong()
    }

    inner class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.season_title)
        private val episodesView: TextView = itemView.findViewById(R.id.season_episodes)

        init {
            // The listener is set once per holder, so it reads the position when the click happens
            // instead of using the position from bind time.
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION is returned while the row is being removed or is waiting for an
                // update, and such clicks are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    selectSeason(position)
                }
            }
            itemView.setOnFocusChangeListener { _, hasFocus ->
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnFocusChangeListener
                if (hasFocus) {
                    itemView.alpha = 1f
                    val textColor = itemView.context.getColor(R.color.highlight_text)
                    titleView.setTextColor(textColor)
                    episodesView.setTextColor(textColor)
                } else {
                    // Ao perder o foco, esmaecer se não for selecionado
                    if (position != selectedIndex) {
                        itemView.alpha = 0.7f
                        val dimmedColor = itemView.context.getColor(R.color.dimmed_text)
                        titleView.setTextColor(dimmedColor)
                        episodesView.setTextColor(dimmedColor)
                    }
                }
            }
            // Returns false for every key, so key events go on to the view's default handling.
            itemView.setOnKeyListener { _, _, _ ->
                false
            }
        }

        fun bind(season: SeriesSeason, isSelected: Boolean) {
            // A blank or null name falls back to "Temporada" plus seasonNumber, or the position + 1 when
            // that is null. Example: name "  " with seasonNumber 3 gives "Temporada 3".
            val label = season.name?.takeIf { !it.isBlank() }
                ?: "Temporada ${season.seasonNumber ?: (bindingAdapterPosition + 1)}"
            titleView.text = label
            val count = season.episodeCount ?: 0
            // A null, zero or negative episode count leaves the text empty instead of showing "0".
            episodesView.text = if (count > 0) itemView.context.getString(R.string.season_episode_count, count) else ""

            if (isSelected) {
                itemView.alpha = 1f
                // Quando selecionado, destacar o texto
                val textColor = itemView.context.getColor(R.color.highlight_text)
                titleView.setTextColor(textColor)
                episodesView.setTextColor(textColor)
            } else {
                itemView.alpha = 0.7f
                val dimmedColor = itemView.context.getColor(R.color.dimmed_text)
                titleView.setTextColor(dimmedColor)
                episodesView.setTextColor(dimmedColor)
            }
        }
    }
}
