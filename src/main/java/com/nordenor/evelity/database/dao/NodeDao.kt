/*
 * Room access to stored nodes and their localized variants: bulk insert, full reads, and a single
 * environment lookup per node and locale.
 */
package com.nordenor.evelity.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nordenor.evelity.database.entity.NodeDbEntity
import com.nordenor.evelity.database.entity.NodeLocalizedDbEntity

@Dao
interface NodeDao {
    /**
     * Unlike getNodeEnvironmentByNodeUuid, insert, getAll and getAllLocalized are not suspend
     * functions, so they block the calling thread.
     */
    @Insert
    fun insert(vararg nodeDbEntity: NodeDbEntity)

    @Query("SELECT * FROM node")
    fun getAll(): List<NodeDbEntity>

    @Query("SELECT * FROM node_localized")
    fun getAllLocalized(): List<NodeLocalizedDbEntity>

    /**
     * LIMIT 1 keeps only the first matching row when the LIKE pattern matches more than one
     * locale.
     */
    @Query("SELECT environment FROM node_localized WHERE uuid=:uuid AND locale LIKE :locale LIMIT 1")
    suspend fun getNodeEnvironmentByNodeUuid(uuid: String, locale: String?): String
}
