package com.nordenor.evelity.database.entity

/**
 * Label and description in one locale for the POI with this uuid.
 */
data class PoiLocalizedDbEntity(
    val locale: String,
    val uuid: String,
    val label: String,
    val description: String,
)
