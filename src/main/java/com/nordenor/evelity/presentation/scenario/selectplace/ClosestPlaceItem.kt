/*
 * Display data for one selectable place; every field has a default, so ClosestPlaceItem() needs no
 * arguments.
 */
package com.nordenor.evelity.presentation.scenario.selectplace

data class ClosestPlaceItem(
  val placeUuid: String = "",
  val placeName: String = "",
  val closestSiteName: String? = null,
  val distance: Int = 0,
  val isClose: Boolean = false,
  val imageUrl: String? = null
)
