/*
 * Lists playlists as focusable tiles, followed by one trailing "add" tile, for a screen driven by
 * focus as well as clicks. The adapter keeps two pieces of state, a focused position and a
 * selected playlist id, and its setters call notifyItemChanged on only the rows whose look
 * changes. onBindViewHolder turns that state into flags for PlaylistViewHolder.bind. Clicking a
 * playlist calls onItemClick(playlist, false), and clicking the add tile calls onItemClick(null,
 * true). Each holder also swaps its icon background on real view focus, apart from the adapter's
 * focusedPosition.
 */
package com.welsazo.zyon.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.Playlist
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * The list is kept by reference, not copied, so replacePlaylists changes this same list object in
 * place.
 */
class PortalAdapter(
    private var playlists: MutableList<Playlist>,
    private val onItemClick: (Playlist?, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matched by id instead of position, so the selection follows its playlist when the list is
     * replaced.
     */
    private var selectedPlaylistId: Long? = null
    /**
     * -1 means no row is focused; a value of 0 or more is a row index.
     */
    private var focusedPosition: Int = -1

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_ADD = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_portal_playlist, parent, false)
                PlaylistViewHolder(view)
            }
            VIEW_TYPE_ADD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_portal_add, parent, false)
                AddViewHolder(view)
            }
            else -> throw IllegalArgumentException("Tipo de view desconhecido: $viewType")
        }
    }

    override fun getItemCount(): Int = playlists.size + 1 // +1 para o botão de adicionar

    override fun getItemViewType(position: Int): Int {
        // With 3 playlists, positions 0 to 2 are playlists and position 3 is the add tile.
        return if (position == playlists.size) VIEW_TYPE_ADD else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaylistViewHolder -> {
                when {
                    // A position with no playlist behind it leaves the holder as it was and binds
                    // nothing.
                    position >= playlists.size -> {
                        // Sem playlist nesta posição
                    }
                    else -> {
                        val playlist = playlists[position]
                        val isFocused = position == focusedPosition
                        val isSelected = playlist.id == selectedPlaylistId
                        holder.bind(playlist, isFocused, isSelected)
                    }
                }
            }
            is AddViewHolder -> holder.bind()
        }
    }


    /**
     * Going from 2 to 5 rebinds rows 2 and 5; going to -1 rebinds only the old row.
     */
    fun setFocusedPosition(position: Int) {
        val prev = focusedPosition
        focusedPosition = position
        if (prev >= 0) notifyItemChanged(prev)
        if (focusedPosition >= 0) notifyItemChanged(focusedPosition)
    }

    fun setSelectedPlaylistId(playlistId: Long?) {
        val prevSelected = selectedPlaylistId
        selectedPlaylistId = playlistId

        // Atualiza o item anteriormente selecionado e o novo
        playlists.forEachIndexed { index, playlist ->
            if (playlist.id == prevSelected || playlist.id == selectedPlaylistId) {
                notifyItemChanged(index)
            }
        }
    }

    fun clearFocus() {
        setFocusedPosition(-1)
    }

    fun replacePlaylists(newPlaylists: List<Playlist>) {
        // Copied first, since newPlaylists may be the very list that clear empties.
        val copy = newPlaylists.toList()
        playlists.clear()
        playlists.addAll(copy)
        // Every row is rebound, the add tile included. focusedPosition is left unchanged even if
        // the list got shorter.
        notifyDataSetChanged()
    }

    inner class PlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.portal_icon)
        private val nameView: TextView = itemView.findViewById(R.id.portal_name)
        private val badgeView: ImageView? = itemView.findViewById(R.id.portal_badge)

        fun bind(playlist: Playlist, isFocused: Boolean, isSelected: Boolean) {
            // Configura o nome da playlist
            nameView.text = playlist.name

            // Configura o ícone
            loadIcon(playlist)

            // Configura os estados
            updateState(isFocused, isSelected)

            // Configura cliques
            itemView.setOnClickListener {
                handlePlaylistClick(playlist, it)
            }

            // Configura o foco
            setupFocusListener(isFocused)
        }

        private fun loadIcon(playlist: Playlist) {
            when {
                // A non-empty URL loads through Glide with the default icon as both placeholder
                // and error image; an empty one sets the default icon directly.
                playlist.iconUrl.isNotEmpty() -> {
                    Glide.with(itemView.context)
                        .load(playlist.iconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.ic_portal_default)
                        .error(R.drawable.ic_portal_default)
                        .into(iconView)
                }
                else -> {
                    iconView.setImageResource(R.drawable.ic_portal_default)
                }
            }
        }

        private fun updateState(isFocused: Boolean, isSelected: Boolean) {
            when {
                // Selected is checked before focused, so a row that is both gets the selected
                // look. The two looks are the same here: a visible badge and white text.
                isSelected -> {
                    badgeView?.visibility = View.VISIBLE
                    badgeView?.setImageResource(R.drawable.ic_portal_selected)
                    nameView.setTextColor(itemView.context.getColor(android.R.color.white))
                }
                isFocused -> {
                    badgeView?.visibility = View.VISIBLE
                    badgeView?.setImageResource(R.drawable.ic_portal_selected)
                    nameView.setTextColor(itemView.context.getColor(android.R.color.white))
                }
                else -> {
                    badgeView?.visibility = View.GONE
                    nameView.setTextColor(itemView.context.getColor(R.color.portal_name_inactive))
                }
            }
        }

        private fun handlePlaylistClick(playlist: Playlist, view: View) {
            onItemClick(playlist, false)
        }

        private fun setupFocusListener(isFocused: Boolean) {
            // Focus comes from keys or the D-pad only, since touch does not give focus.
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = false

            // This reacts to the view's real focus and changes only the icon background; the badge
            // and text color come from the adapter's focusedPosition through bind.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                handleFocusChange(itemView, hasFocus)
            }
        }

        private fun handleFocusChange(view: View, hasFocus: Boolean) {
            when {
                hasFocus -> iconView.setBackgroundResource(R.drawable.bg_portal_icon_focused)
                else -> iconView.setBackgroundResource(R.drawable.bg_portal_icon)
            }
        }
    }

    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.portal_add_icon)
        private val labelView: TextView = itemView.findViewById(R.id.portal_add_label)

        /**
         * The add tile reads no adapter state, so each bind looks the same apart from resetting
         * the click and focus listeners.
         */
        fun bind() {
            iconView.setImageResource(R.drawable.ic_add)
            labelView.text = "Adicionar"

            itemView.setOnClickListener {
                handleAddClick(it)
            }

            setupFocusListener()
        }

        private fun handleAddClick(view: View) {
            onItemClick(null, true) // true indica que é o botão de adicionar
        }

        private fun setupFocusListener() {
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = false

            itemView.setOnFocusChangeListener { _, hasFocus ->
                handleFocusChange(itemView, hasFocus)
            }
        }

        private fun handleFocusChange(view: View, hasFocus: Boolean) {
            when {
                hasFocus -> {
                    iconView.setBackgroundResource(R.drawable.bg_portal_icon_focused)
                    iconView.scaleX = 0.9f
                    iconView.scaleY = 0.9f
                }
                else -> {
                    iconView.setBackgroundResource(R.drawable.bg_portal_icon)
                    iconView.scaleX = 0.9f
                    iconView.scaleY = 0.9f
                }
            }
        }
    }
}
