package com.brabevel.core.map.viewmodels.search

// Stand-in for the com.brabevel SDK's search list items (not available): a group of POIs that the
// list shows expanded (its POIs listed under it) or collapsed.

import com.brabevel.core.poi.models.Poi

sealed class SearchItemViewModel {
    abstract var isExpanded: Boolean

    class PoiGroupViewModel(
        val title: String,
        val pois: List<Poi>,
        override var isExpanded: Boolean = false,
    ) : SearchItemViewModel()
}
