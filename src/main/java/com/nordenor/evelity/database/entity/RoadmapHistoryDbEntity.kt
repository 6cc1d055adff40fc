package com.nordenor.evelity.database.entity

/**
 * Links a POI to a place by uuid; id defaults to 0.
 */
data class RoadmapHistoryDbEntity(
    val id: Int = 0,
    val poiUuid: String,
    val placeUuid: String,
)
