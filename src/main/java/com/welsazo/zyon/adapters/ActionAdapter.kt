/*
 * Shows settings actions as rows, each with a title and an optional subtitle, and passes the
 * clicked row's action type to the callback given at construction. setActions replaces the whole
 * list and redraws it, and each bind reads the row's action by position.
 */
package com.welsazo.zyon.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.SettingsAction
import com.welsazo.zyon.SettingsActionType

class ActionAdapter(
    private val onActionClick: (SettingsActionType) -> Unit
) : RecyclerView.Adapter<ActionAdapter.ActionViewHolder>() {

    /**
     * The adapter owns this list. setActions copies the given elements into it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private var actions: MutableList<SettingsAction> = mutableListOf()

    fun setActions(newActions: List<SettingsAction>) {
        actions.clear()
        actions.addAll(newActions)
        // Every row is redrawn because no per-item diff is computed; an empty list leaves zero
        // rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_action, parent, false)
        return ActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = actions[position]
        holder.bind(action)
    }

    override fun getItemCount(): Int = actions.size

    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.action_title)
        private val subtitleView: TextView = itemView.findViewById(R.id.action_subtitle)

        fun bind(action: SettingsAction) {
            titleView.text = action.title
            
            // Mostrar subtítulo se fornecido
            if (!action.subtitle.isNullOrEmpty()) {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = action.subtitle
            } else {
                // GONE rather than INVISIBLE, so a row without a subtitle reserves no space for
                // it.
                subtitleView.visibility = View.GONE
            }
            
            // IMPORTANTE: Garantir que o item é focável e clicável
            itemView.isFocusable = true
            itemView.isClickable = true
            // The listener is replaced on every bind, so a recycled row always reports the action
            // it is showing now.
            itemView.setOnClickListener {
                onActionClick(action.type)
            }
        }
    }
}
