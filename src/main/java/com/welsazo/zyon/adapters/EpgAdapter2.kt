/*
 * Renders programme guide entries as rows of time, title and description, and highlights the
 * current programme with its own colours and background. setItems swaps in a new list and redraws
 * all rows. Each bind sets every styled property in both branches, so a recycled row never keeps
 * the look of the entry it showed before.
 */
package com.welsazo.zyon.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.EpgDisplayItem

class EpgAdapter2 : RecyclerView.Adapter<EpgAdapter2.EpgViewHolder>() {

    private var items: List<EpgDisplayItem> = emptyList()

    fun setItems(newItems: List<EpgDisplayItem>) {
        // Keeps the given list itself rather than a copy; changes made to it later appear only
        // after the next notify.
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_epg_program, parent, false)
        return EpgViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    inner class EpgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeView: TextView = itemView.findViewById(R.id.program_time)
        private val titleView: TextView = itemView.findViewById(R.id.program_title)
        private val descriptionView: TextView = itemView.findViewById(R.id.program_description)

        fun bind(item: EpgDisplayItem) {
            timeView.text = item.time
            titleView.text = item.title
            // A null description shows the fixed Portuguese placeholder text, so the row is never
            // left empty.
            descriptionView.text = item.description ?: "Sem descrição disponível"

            if (item.isCurrentProgram) {
                titleView.setTextColor(itemView.context.getColor(R.color.focused_text))
                timeView.setTextColor(itemView.context.getColor(R.color.focused_text))
                itemView.setBackgroundResource(R.drawable.program_current_bg)
            } else {
                titleView.setTextColor(itemView.context.getColor(R.color.unfocused_text))
                // Outside the current programme the time uses the secondary colour, while the
                // title uses the unfocused one.
                timeView.setTextColor(itemView.context.getColor(R.color.secondary_text))
                itemView.setBackgroundResource(R.drawable.program_bg)
            }

            // Sempre visível
            descriptionView.visibility = View.VISIBLE
        }
    }
}
