/*
 * Decides whether the collapsePoiGroup control is shown while the search list scrolls, and clears
 * input focus and hides the keyboard once the user starts dragging the list. It reads the expanded
 * state from SearchFragment's searchAdapter items and the rows from the binding's listView.
 */
package com.brabevel.core.map.views.search

import android.widget.AbsListView
import com.brabevel.core.map.helpers.extensions.setViewVisible
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.poi.models.Poi

class SearchFragmentScrollListener(private val searchFragment: SearchFragment) :
        AbsListView.OnScrollListener {
    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Nothing to judge with an empty list or no rows on screen, so the control's visibility is
        // left unchanged.
        if (totalItemCount == 0 || visibleItemCount == 0) return
        val index: Int
        val anyExpandedGroup = searchFragment.searchAdapter.items.any {
            it.isExpanded
        }

        if (anyExpandedGroup) {
            index = searchFragment.searchAdapter.items.indexOfFirst { it.isExpanded }
        } else {
            index = -1
        }

        // The binding can be null, and then the whole visibility update is skipped.
        searchFragment.searchBinding?.apply {
            if (index == -1) {
                collapsePoiGroup.setViewVisible(false)
            } else {
                collapsePoiGroup.setViewVisible(true)
            }
            // Every pass below overwrites the visibility, so the last position checked decides it.
            // For example, with first 3 and 4 visible, positions 3 to 7 are read and position 7
            // wins.
            val maxVisibleItems = visibleItemCount + 1
            for (counter in 0 until maxVisibleItems) {
                val item = listView.getItemAtPosition(firstVisibleItem + counter)

                if (item is Poi) {
                    collapsePoiGroup.setViewVisible(true)
                } else {
                    collapsePoiGroup.setViewVisible(false)
                }

                if (item is SearchItemViewModel.PoiGroupViewModel && item.isExpanded) {
                    collapsePoiGroup.setViewVisible(true)
                }
            }

            // At the bottom of the list the control is always hidden, whatever the rows say.
            if (!listView.canScrollVertically(1)) {
                collapsePoiGroup.setViewVisible(false)
            }
        }

    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        when (scrollState) {
            // Only a finger-driven scroll reacts here; idle and fling states do nothing.
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                searchFragment.searchBinding?.searchInput?.clearFocus()
                searchFragment.hideKeyboard()
            }
        }
    }

}
