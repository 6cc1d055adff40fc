/*
 * Exposes a place's label, unchanged, as its display title.
 */
package com.nordenor.evelity.presentation.wrapper

import com.nordenor.evelity.domain.model.Place

class PlaceViewDataWrapper(private val place : Place) {
    fun displayPlaceTitle(): String = place.label
}
