/*
 * Shows programme guide entries, each row with a time and a title. submitItems swaps in the whole
 * list and redraws every row without diffing. The current programme is set apart only by its text
 * colours.
 */
package com.welsazo.zyon.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.EpgDisplayItem

class EpgAdapter : RecyclerView.Adapter<EpgAdapter.EpgViewHolder>() {

    private var items: List<EpgDisplayItem> = emptyList()

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.G, parent, false)
        return EpgViewHolder(view)
    }

    fun submitItems(newItems: List<EpgDisplayItem>) {
        items = newItems
        // With no diffing, every visible row is rebound on each submission.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class EpgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeView: TextView = itemView.findViewById(R.id.Z2)
        private val titleView: TextView = itemView.findViewById(R.id.a3)
        private val hiddenView: TextView = itemView.findViewById(R.id.Y2)

        fun bind(item: EpgDisplayItem) {
            timeView.text = item.time
            titleView.text = item.title
            // The third text view is hidden on every bind, so it never shows in this list.
            hiddenView.visibility = View.GONE

            if (item.isCurrentProgram) {
                titleView.setTextColor(itemView.context.getColor(R.color.R5))
                timeView.setTextColor(itemView.context.getColor(R.color.R5))
                // Both branches use the same background; only the text colours differ.
                itemView.setBackgroundResource(R.drawable.y)
            } else {
                titleView.setTextColor(itemView.context.getColor(R.color.O6))
                timeView.setTextColor(itemView.context.getColor(R.color.b1))
                itemView.setBackgroundResource(R.drawable.y)
            }
        }
    }
}
