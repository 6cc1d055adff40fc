/*
 * Room table holding at most one search result row per poiUuid, with its placeUuid and timestamp.
 */
package com.nordenor.evelity.data.entity.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_results")
data class SearchResultDbEntity(
    @PrimaryKey
    val poiUuid: String,
    val placeUuid: String,
    val timestamp: Long
)
