/*
 * Shows a fixed list of POI categories in a RecyclerView, one row per category with its name and
 * an image loaded by Glide. Tapping a row passes that category to the listener given to the
 * constructor. The list is read by index and is never changed here.
 */
package com.brabevel.core.map.views.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brabevel.ItemCategoryBinding
import com.brabevel.core.R
import com.brabevel.core.poi.models.PoiCategory

class CategoriesListAdapter(
        private val categoriesList: List<PoiCategory>,
        val listener: (category: PoiCategory) -> Unit) :
        RecyclerView.Adapter<CategoriesListAdapter.CategoriesListViewHolder>() {


    override fun getItemCount(): Int {
        return categoriesList.size
    }


    override fun onBindViewHolder(categoriesListViewHolder: CategoriesListViewHolder, position: Int) {
        val category = categoriesList[position]
        categoriesListViewHolder.itemCategoryBinding.categoryName.text = category.name

        // The image is scaled to a square of the cateory_image_dimen size and centred inside it.
        // The same fallback drawable shows while loading and when the load fails.
        Glide.with(categoriesListViewHolder.itemCategoryBinding.root.context)
                .load(category.image)
                .apply(RequestOptions()
                        .override(categoriesListViewHolder.itemCategoryBinding.root.resources.getDimensionPixelSize(R.dimen.cateory_image_dimen), categoriesListViewHolder.itemCategoryBinding.root.resources.getDimensionPixelSize(R.dimen.cateory_image_dimen))
                )
                .centerInside()
                .placeholder(R.drawable.category_fallback)
                .error(R.drawable.category_fallback)
                .into(categoriesListViewHolder.itemCategoryBinding.categoryImage)

        // The click handler is set again on every bind, so a recycled row always reports the
        // category it currently shows.
        categoriesListViewHolder.itemCategoryBinding.root.setOnClickListener {
            listener(category)
        }

    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): CategoriesListViewHolder {
        // Rows are inflated without a parent, so all rows use the one category layout.
        val itemCategoryBinding = ItemCategoryBinding
                .inflate(LayoutInflater.from(viewGroup.context))

        return CategoriesListViewHolder(itemCategoryBinding)
    }

    class CategoriesListViewHolder(val itemCategoryBinding: ItemCategoryBinding) : RecyclerView.ViewHolder(itemCategoryBinding.root)
}
