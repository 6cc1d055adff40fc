/*
 * Produces a copy of a POI category whose name comes from string resources when the services,
 * platform or access flag is set, or from a fallback string when the name is empty.
 */
package com.nordenor.evelity.presentation.wrapper

import android.content.Context
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.model.PoiCategory
import java.io.Serializable

class PoiCategoryViewDataWrapper(
    private val poiCategory: PoiCategory,
) : Serializable {

    fun updateName(context: Context): PoiCategory {
        return poiCategory.copy(name = getName(context))
    }

    /**
     * Flags are checked in order, so the first match wins: a category with both isServices and
     * isAccess set gets the services string. A non-empty name with no flag set is kept as it is.
     */
    private fun getName(context: Context): String {
        return when {
            poiCategory.isServices -> context.getString(R.string.poi_category_services)
            poiCategory.isPlatform -> context.getString(R.string.poi_category_platform)
            poiCategory.isAccess -> context.getString(R.string.poi_category_access)
            poiCategory.name.isEmpty() -> context.getString(R.string.poi_category_others)
            else -> poiCategory.name
        }
    }
}
