/*
 * Shows a list of categories for D-pad and touch navigation, keeps one category id marked as
 * selected, and reports clicks and Enter or D-pad center presses through onCategoryClick.
 * updateCategories builds displayCategories and rebinds every row, and setSelectedCategory rebinds
 * only the rows whose selection changed. On each bind the adapter asks getChannelCount for the
 * row's number, and the holder sets colours, background and a scrolling marquee from the selected
 * state. A focus listener then switches between the focused, selected and default looks while the
 * user moves through the list.
 */
package com.welsazo.zyon.adapters

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsazo.zyon.R
import com.welsazo.zyon.models.Category

class CategoryAdapter(
    private val onCategoryClick: (Category) -> Unit,
    private val getChannelCount: (String) -> Int = {
        // Fallback para contagem padrão se não houver callback
        0
    }
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private var categories: List<Category> = emptyList()
    private val defaultCategories = listOf(
        Category("search", "Pesquisar", 0),
        Category("all", "Todos", 0),
        Category("favorites", "Favoritos", 0),
        Category("recent", "Recentes", 0)
    )
    // Starts as the empty list, so getItemCount is 0 until updateCategories is called.
    private var displayCategories: List<Category> = categories
    
    // Null until setSelectedCategory is called, and while it is null no row is drawn as selected.
    private var selectedCategoryId: String? = null

    // Rebuilds the whole displayed list and rebinds every row, so each row's channel count is
    // fetched again.
    @SuppressLint("NotifyDataSetChanged")
    fun updateCategories(
        newCategories: List<Category>,
        defaultsFirst: Boolean = true,
        defaultCategoriesOverride: List<Category>? = null
    ) {
        // The four reserved ids are removed from newCategories before the fixed entries are put in
        // front. This keeps them from showing twice. Example: [all, sports, news] becomes [search,
        // all, favorites, recent, sports, news].
        if (defaultsFirst) {
            val otherCategories = newCategories.filter {
                it.categoryId !in listOf("search", "all", "favorites", "recent")
            }
            // An override replaces the four built-in entries completely, but the filter above
            // still removes all four reserved ids from newCategories.
            displayCategories = (defaultCategoriesOverride ?: defaultCategories) + otherCategories
        } else {
            // newCategories is shown exactly as given, with no fixed entries added.
            displayCategories = newCategories
        }
        notifyDataSetChanged()
    }

    // Only the rows matching the old or new id are passed to notifyItemChanged(). An id that is
    // not in displayCategories is still stored and takes effect on the next full bind.
    fun setSelectedCategory(categoryId: String) {
        val oldSelectedId = selectedCategoryId
        selectedCategoryId = categoryId
        
        // Atualizar apenas os itens que mudaram para mostrar a marquee
        displayCategories.forEachIndexed { index, category ->
            if (category.categoryId == oldSelectedId || category.categoryId == categoryId) {
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = displayCategories[position]
        // Called on every bind, so a count that has changed appears once its row is rebound.
        val channelCount = getChannelCount(category.categoryId) // Usar callback sempre
        holder.bind(category, category.categoryId == selectedCategoryId, channelCount)
    }

    override fun getItemCount() = displayCategories.size

    companion object {
        @JvmStatic
        fun getDefaultChannelCount(categoryId: String?): Int = 0
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.category_name)
        private val countView: TextView = itemView.findViewById(R.id.category_count)
        private val iconView: ImageView = itemView.findViewById(R.id.category_icon)
        
        /**
         * Each holder owns its own animator, so a recycled holder must stop it before it shows
         * another row.
         */
        private var marqueeAnimator: ObjectAnimator? = null

        private fun startMarquee() {
            // Cancels any running scroll first, so two animators never move the same TextView.
            stopMarquee()
            // Posting waits until layout has run, so nameView.width holds a measured value rather
            // than 0.
            nameView.post {
                val textWidth = nameView.paint.measureText(nameView.text.toString())
                val viewWidth = nameView.width - nameView.paddingStart - nameView.paddingEnd
                
                if (textWidth > viewWidth) {
                    // Criar animação de scroll horizontal (Infinito)
                    val distance = textWidth - viewWidth + 50f // + espaço pro texto
                    marqueeAnimator = ObjectAnimator.ofInt(
                        nameView, 
                        "scrollX", 
                        0, 
                        distance.toInt()
                    ).apply {
                        // Duração baseada na largura do texto (mais largo = mais tempo)
                        duration = (textWidth / 100f * 1000).toLong() 
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ValueAnimator.RESTART
                        // The pause comes before the first pass only. With RESTART each later pass
                        // jumps back to scrollX 0.
                        startDelay = 800L
                        start()
                    }
                }
            }
        }

        private fun stopMarquee() {
            marqueeAnimator?.cancel()
            marqueeAnimator = null
            // Resetting scrollX stops a recycled or deselected row from staying scrolled partway.
            nameView.scrollX = 0
        }

        fun bind(category: Category, isSelected: Boolean, channelCount: Int) {
            // Only the reserved "search" id shows an icon in place of a channel count.
            val isSearchItem = category.categoryId == "search"
            
            if (isSearchItem) {
                // Exibição especial para o item de pesquisa
                nameView.text = category.categoryName
                countView.visibility = View.GONE
                iconView.visibility = View.VISIBLE
            } else {
                // Exibição padrão para outros itens
                nameView.text = category.categoryName
                countView.text = channelCount.toString()
                countView.visibility = View.VISIBLE
                iconView.visibility = View.GONE
            }
            
            // Configurar foco e click
            itemView.isFocusable = true
            // When this is false, a touch tap does not move focus to the row, so a single tap runs
            // the click listener.
            itemView.isFocusableInTouchMode = false
            
            // Normalizar estado inicial
            if (isSelected) {
                nameView.setTextColor(itemView.context.getColor(R.color.highlight_text))
                countView.setTextColor(itemView.context.getColor(R.color.highlight_text))
                iconView.setColorFilter(itemView.context.getColor(R.color.highlight_text))
                itemView.setBackgroundResource(R.drawable.category_bg_selected)
                startMarquee()
            } else {
                nameView.setTextColor(itemView.context.getColor(R.color.default_text))
                countView.setTextColor(itemView.context.getColor(R.color.default_text))
                iconView.setColorFilter(itemView.context.getColor(R.color.default_text))
                itemView.setBackgroundResource(R.drawable.category_bg_default)
                stopMarquee()
            }

            itemView.isFocusable = true
            itemView.isClickable = true

            // The listeners are set again on every bind so they capture the category now held by
            // this recycled holder.
            itemView.setOnClickListener {
                onCategoryClick(category)
            }
            
            // Handler para D-pad center e Enter
            itemView.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            onCategoryClick(category)
                            true
                        }
                        else -> false
                    }
                } else false
            }
            
            // Configurar foco com listener
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Quando focado, sempre usar cor de seleção
                    nameView.setTextColor(itemView.context.getColor(R.color.highlight_text))
                    countView.setTextColor(itemView.context.getColor(R.color.highlight_text))
                    itemView.setBackgroundResource(R.drawable.category_bg_focused)
                    startMarquee()
                } else {
                    // Quando perde o foco, voltar ao estado normal
                    if (isSelected) {
                        nameView.setTextColor(itemView.context.getColor(R.color.highlight_text))
                        countView.setTextColor(itemView.context.getColor(R.color.highlight_text))
                        itemView.setBackgroundResource(R.drawable.category_bg_selected)
                        startMarquee()
                    } else {
                        nameView.setTextColor(itemView.context.getColor(R.color.default_text))
                        countView.setTextColor(itemView.context.getColor(R.color.default_text))
                        itemView.setBackgroundResource(R.drawable.category_bg_default)
                        stopMarquee()
                    }
                }
            }
        }
    }
}
