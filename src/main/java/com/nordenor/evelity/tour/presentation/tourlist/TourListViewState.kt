/*
 * Immutable state holding the tours that TourListViewModel lists; the list is empty until its load
 * completes.
 */
package com.nordenor.evelity.tour.presentation.tourlist

import com.nordenor.evelity.tour.core.model.Tour

data class TourListViewState(
    val tourList: List<Tour>
)
