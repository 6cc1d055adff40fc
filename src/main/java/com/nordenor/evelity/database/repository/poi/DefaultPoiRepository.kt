/*
 * Reads points of interest in the best-matching locale and returns them as domain models with
 * their children nested. Each public query resolves the locale once, fetches rows through the DAO,
 * maps them and attaches children. List queries build the hierarchy from the fetched rows alone.
 * Single lookups fetch the children with a second DAO query.
 */
package com.nordenor.evelity.database.repository.poi

import com.nordenor.evelity.database.dao.PoiDao
import com.nordenor.evelity.database.entity.LocatedPoi
import com.nordenor.evelity.database.mapper.PoiDBDataMapper
import com.nordenor.evelity.domain.boundary.LocaleProvider
import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.model.PointOfInterest

internal class DefaultPoiRepository(
    private val poiDao: PoiDao,
    private val mapper: PoiDBDataMapper,
    private val localeProvider: LocaleProvider
) : PoiRepository {

    override suspend fun getAllPoi(): List<PointOfInterest> {
        val locale = localeProvider.getBestMatchingLocale()
        val list = poiDao.getAll(locale)
        return transformWithChildren(list)
    }

    override suspend fun getAllHelpPoint(): List<PointOfInterest> {
        val locale = localeProvider.getBestMatchingLocale()
        val list = poiDao.getAllHelpPoints(locale)
        return transformWithChildren(list)
    }

    override suspend fun getPoiByUuid(poiUuid: String): PointOfInterest? {
        val locale = localeProvider.getBestMatchingLocale()
        // The children are queried with the same locale as the parent, so both come back in one
        // language. If the lookup finds no row, the method returns null without querying for
        // children.
        poiDao.getByUuid(poiUuid, locale)?.let { poi ->
            val children = mapper.transform(poiDao.getChildrenForPoi(poi.uuid, locale))
            return transformWithChildren(poi, children)
        }
        return null
    }

    override suspend fun getPoiById(id: Int): PointOfInterest? {
        val locale = localeProvider.getBestMatchingLocale()
        poiDao.getById(id, locale)?.let { poi ->
            val children = mapper.transform(poiDao.getChildrenForPoi(poi.uuid, locale))
            return transformWithChildren(poi, children)
        }
        return null
    }

    override suspend fun getPoiBySiteIdAndCategoryUuid(siteId: Int, categoryUuid: String): List<PointOfInterest> {
        val locale = localeProvider.getBestMatchingLocale()
        val list = poiDao.getPoiBySiteIdAndCategoryUuid(siteId, categoryUuid, locale)
        return transformWithChildren(list)
    }

    override suspend fun getPoisBySiteId(siteId: Int): List<PointOfInterest> {
        val locale = localeProvider.getBestMatchingLocale()
        val list = poiDao.getPoisOf(siteId, locale)
        return transformWithChildren(list)
    }

    override suspend fun getAllDefaultPois(): List<PointOfInterest> {
        val locale = localeProvider.getBestMatchingLocale()
        val list = poiDao.getAllDefaultPois(locale)
        return transformWithChildren(list)
    }

    private suspend fun transformWithChildren(poi: LocatedPoi, children: List<PointOfInterest>): PointOfInterest {
        return addChildren(mapper.transform(poi), children)
    }

    // Keeps only top-level POIs, each carrying its direct children from the same list.
    private suspend fun transformWithChildren(list: List<LocatedPoi>): List<PointOfInterest> {
        // Only one level is nested. For example, [A (no parent), B (parent A), C (parent B)] gives
        // [A with children [B]]. C is dropped because its parent is not top-level, and B carries
        // no children. Rows whose parent is not in the list are dropped too. Each top-level row
        // rescans the whole list.
        return list.filter { it.uuidParent == null }.map { poi ->
            transformWithChildren(poi, mapper.transform(list.filter { p -> p.uuidParent == poi.uuid }))
        }
    }

    /**
     * Whatever poiChild the mapper produced is replaced by the given children.
     */
    private fun addChildren(poi: PointOfInterest, children: List<PointOfInterest>) = poi.copy(poiChild = children)

}
