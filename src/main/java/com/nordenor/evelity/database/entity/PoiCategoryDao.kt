/*
 * Room DAO that writes POI categories and their per-locale names.
 */
package com.nordenor.evelity.database.entity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface PoiCategoryDao {

    /**
     * REPLACE makes an insert whose key already exists delete the old row and write the new one;
     * vararg lets one call insert many rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg poiCategoryEntity: PoiCategoryDbEntity)

    /**
     * Localized rows have no foreign key, so they may precede their category.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalization(vararg poiCategoryLocalizedEntity: PoiCategoryLocalizedDbEntity)

}
