/*
 * Answers floor queries for the domain layer by loading every floor for the best matching locale
 * from the DAO and filtering that list in memory. Each call fetches the full list again. A lookup
 * by level and site returns a mapped Floor, while an altitude lookup returns only the level
 * number.
 */
package com.nordenor.evelity.database.repository.floor

import com.nordenor.evelity.database.dao.FloorDao
import com.nordenor.evelity.database.entity.FloorWithLocalizationDbEntity
import com.nordenor.evelity.database.mapper.FloorDbDataMapper
import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.boundary.LocaleProvider
import com.nordenor.evelity.domain.model.Floor

class DefaultFloorRepository (
    private val floorDbDataMapper: FloorDbDataMapper,
    private val floorDao: FloorDao,
    private val localeProvider : LocaleProvider
) : FloorRepository {

    override suspend fun getFloorBy(level: Int, siteId: Int): Floor {
        return floorDbDataMapper.transform(getFloorEntityBy(level, siteId))
    }

    /**
     * first throws NoSuchElementException when no floor matches both level and siteId, so callers
     * get an exception rather than null.
     */
    private suspend fun getFloorEntityBy(level: Int, siteId: Int): FloorWithLocalizationDbEntity {
        return floorDao.getAll(localeProvider.getBestMatchingLocale()).first { it.level == level && it.siteId == siteId }
    }

    /**
    * Get the level of a floor that currently "contains" the given altitude.
    * It's the level of floor that is between the attribute altitudeMin and altitudeMax
    * */
    override suspend fun getLevelOfAltitudeInSite(altitude: Int, sideId: Int?): Int {
        // Only floors whose siteId equals sideId are kept. Both altitude bounds are inclusive, and
        // the first match in DAO order wins. With no match the result is 0; for example, altitude
        // 50 against floors spanning 0..10 and 20..30 gives 0.
        return floorDao.getAll(localeProvider.getBestMatchingLocale()).filter { it.siteId == sideId }.firstOrNull { it.altitudeMin <= altitude && it.altitudeMax >= altitude }?.level ?: 0
    }

}
