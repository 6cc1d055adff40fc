/*
 * Stores one point per row in the Room poi table; callers supply the id, which is not generated,
 * and troubleStart and troubleEnd default to null.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.nordenor.evelity.domain.model.PoiTrouble

@Entity(tableName = "poi")
data class PoiDbEntity(
    @PrimaryKey val id: Int,
    val helpPoint: Int,
    val nodeId: Int,
    val siteId: Int,
    val uuid: String,
    val uuidParent: String?,
    val defaultPoi: Int,
    val categoryUuid: String,
    val trouble: PoiTrouble,
    val troubleStart: Int? = null,
    val troubleEnd: Int? = null,
)
