/*
 * Result shape that FloorDao.getAll fills, merging floors columns with the localized label and
 * description.
 */
package com.nordenor.evelity.database.entity

data class FloorWithLocalizationDbEntity(
    val id: Int,
    val altitudeMax: Int,
    val altitudeMin: Int,
    val label: String,
    val description: String,
    val level: Int,
    val siteId: Int,
    val uuid: String,
)
