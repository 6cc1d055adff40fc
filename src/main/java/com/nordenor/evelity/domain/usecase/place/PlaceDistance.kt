/*
 * Pairs a place with its distance in metres, null when unknown.
 */
package com.nordenor.evelity.domain.usecase.place

import com.nordenor.evelity.domain.model.Place

data class PlaceDistance(val place: Place, val distance: Int?)
