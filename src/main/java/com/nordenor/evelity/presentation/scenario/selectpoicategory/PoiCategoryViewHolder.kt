/*
 * Shows one category row: bindData puts the category name in the label and makes a tap on the
 * container call the given listener with that same category.
 */
package com.nordenor.evelity.presentation.scenario.selectpoicategory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordenor.evelity.databinding.ItemPoiCategoryBinding
import com.nordenor.evelity.domain.model.PoiCategory

class PoiCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val viewBinding = ItemPoiCategoryBinding.bind(itemView)

    fun bindData(poiCategoryIdName: PoiCategory, clickListener: (PoiCategory) -> Unit) {
        viewBinding.itemPoiCategoryLabel.text = poiCategoryIdName.name

        viewBinding.itemPoiCategoryContainer.setOnClickListener {
            clickListener(poiCategoryIdName)
        }
    }
}
