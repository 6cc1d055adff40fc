/*
 * Room DAO that reads every row of the site_bounds table in one suspending query.
 */
package com.nordenor.evelity.sitebounds.data

import androidx.room.Dao
import androidx.room.Query

@Dao
internal interface SiteBoundsDao {

    @Query("SELECT * FROM site_bounds")
    suspend fun getAll(): List<SiteBoundsDbEntity>

}
