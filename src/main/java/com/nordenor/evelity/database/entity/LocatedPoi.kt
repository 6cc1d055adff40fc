/*
 * Plain data holder with no Room annotations, so it maps no table of its own.
 */
package com.nordenor.evelity.database.entity

import com.nordenor.evelity.domain.model.PoiTrouble

/**
 * Joins a point of interest's own fields with its category's uuid and name and its trouble state,
 * with optional start and end values.
 */
data class LocatedPoi(
    val id: Int,
    val description: String?,
    val label: String,
    val siteId: Int,
    val helpPoint : Int,
    val latitude: Double,
    val longitude: Double,
    val level: Int,
    val uuid: String,
    val uuidParent: String?,
    val defaultPoi: Int,
    val categoryUuid: String,
    val categoryName: String,
    val trouble: PoiTrouble,
    val troubleStart: Int?,
    val troubleEnd: Int?
)
