/*
 * Room row for the site_bounds table: the latitude and longitude of three corners of one site's
 * area, linked by siteId.
 */
package com.nordenor.evelity.sitebounds.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "site_bounds")
internal class SiteBoundsDbEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val bottomLeftLatitude: Double,
    val bottomLeftLongitude: Double,
    val bottomRightLatitude: Double,
    val bottomRightLongitude: Double,
    val topLeftLatitude: Double,
    val topLeftLongitude: Double,
    val siteId: Int
)
