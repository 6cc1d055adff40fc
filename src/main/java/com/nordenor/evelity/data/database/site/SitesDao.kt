/*
 * Room access to the Sites table: lookups by uuid, id or place, and writing the sites of a place.
 * Single-row lookups return null when nothing matches. replaceAllForPlace runs the delete and then
 * the insert in one transaction, so the site list of a place is swapped as a whole.
 */
package com.nordenor.evelity.data.database.site

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.nordenor.evelity.data.entity.db.SiteDbEntity

@Dao
interface SitesDao {
    @Query("SELECT * FROM Sites WHERE uuid =:uuid")
    suspend fun getSiteByUuid(uuid: String): SiteDbEntity?

    @Query("SELECT * FROM Sites WHERE id =:id")
    suspend fun getSiteBy(id: Int): SiteDbEntity?

    @Query("SELECT * FROM Sites WHERE placeUuid = :placeUuid")
    suspend fun getSitesFromOnePlace(placeUuid: String): List<SiteDbEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSites(siteDbEntity: List<SiteDbEntity>)

    @Query("DELETE FROM Sites WHERE placeUuid = :placeUuid")
    suspend fun deleteForPlace(placeUuid: String)
    @Transaction
    suspend fun replaceAllForPlace(siteDbEntities: List<SiteDbEntity>, placeUuid: String){
        // Deleting first drops sites missing from the new list, which the REPLACE insert alone
        // would leave in place.
        deleteForPlace(placeUuid);
        insertSites(siteDbEntities);
    }
}
