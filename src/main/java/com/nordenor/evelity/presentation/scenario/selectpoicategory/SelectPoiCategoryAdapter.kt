/*
 * Feeds a list of POI categories to a RecyclerView and gives the fast scroller a section letter
 * for each row. The fragment sets clickListener and replaces the whole list through updateList.
 * onBindViewHolder then passes the current listener and the item at that position to each row as
 * it binds.
 */
package com.nordenor.evelity.presentation.scenario.selectpoicategory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.FastScroller
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.PoiCategory

class SelectPoiCategoryAdapter : RecyclerView.Adapter<PoiCategoryViewHolder>(), FastScroller.SectionIndexer {

    private val poiCategoryList: MutableList<PoiCategory> = ArrayList()

    /**
     * This is read at bind time, so rows bound before a new listener is assigned keep the old one
     * until they are bound again.
     */
    var clickListener: (PoiCategory) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiCategoryViewHolder {
        return PoiCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_poi_category, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: PoiCategoryViewHolder, position: Int) {
        viewHolder.bindData(poiCategoryList[position], clickListener)
    }

    override fun getItemCount(): Int = poiCategoryList.size

    /**
     * The section text is the first character of the name; for example, "Parking" gives "P".
     */
    override fun getSectionText(position: Int): CharSequence {
        return getItem(position).name.take(1)
    }

    /**
     * Replaces the backing list in place and redraws every row, because no per-item difference is
     * worked out.
     */
    fun updateList(list: List<PoiCategory>) {
        poiCategoryList.clear()
        poiCategoryList.addAll(list)
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): PoiCategory {
        return poiCategoryList[position]
    }
}
