/*
 * Shows search results as rows with an image, a title and an optional subtitle, and passes the
 * clicked item to onItemClick. setItems copies the new results into a list owned by the adapter
 * and rebinds every row. Each bind loads the image with Glide, or shows the placeholder when the
 * item has no URL.
 */
package com.welsazo.zyon.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.SearchResultItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SearchResultAdapter(
    private val onItemClick: ((SearchResultItem) -> Unit)? = null
) : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

    /**
     * Copied from whatever list is passed to setItems, so later changes to the caller's list do
     * not reach the adapter.
     */
    private val items = mutableListOf<SearchResultItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<SearchResultItem>) {
        // Clearing before adding replaces the results rather than appending to them. An empty
        // newItems leaves the list empty.
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_result, parent, false)
        return SearchResultViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.search_result_image)
        private val titleView: TextView = itemView.findViewById(R.id.search_result_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.search_result_subtitle)

        fun bind(item: SearchResultItem) {
            // A null or empty URL starts no load. The else branch is still needed because a reused
            // holder would otherwise keep the previous row's image or its pending load.
            if (!item.imageUrl.isNullOrEmpty()) {
                // The placeholder is shown while the image loads and also replaces an image that
                // fails to load, so the image area never stays blank.
                Glide.with(itemView.context)
                    .load(item.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fitCenter()
                    .into(imageView)
            } else {
                Glide.with(itemView.context).clear(imageView)
                imageView.setImageResource(R.drawable.image_placeholder)
            }

            titleView.text = item.title

            // A null or empty subtitle removes the view from the layout (GONE), so the title is
            // not followed by an empty gap.
            if (!item.subtitle.isNullOrEmpty()) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = item.subtitle
            } else {
                subtitleView.visibility = View.GONE
            }

            itemView.isFocusable = true
            itemView.isClickable = true

            itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }

}
