/*
 * Keeps the current place's local cache in step with the remote places list. The current place's
 * UUID comes from user preferences and is resolved to the stored place entity first on every path.
 * shouldUpdateDatabase compares the remote place's schema and version with local state, and
 * downloadDatabase fetches the place, fills the cache and stores its place and sites. When no
 * current place is stored, initSite does nothing, downloadDatabase returns Error,
 * shouldUpdateDatabase returns ERROR and hasBeenInitializedOnce returns false.
 */
package com.nordenor.evelity.data.repository.setup

import com.nordenor.evelity.data.database.AppDatabase
import com.nordenor.evelity.data.entity.Response
import com.nordenor.evelity.data.entity.ShouldUpdateDb
import com.nordenor.evelity.data.entity.api.PlaceApiEntity
import com.nordenor.evelity.data.entity.db.PlaceDbEntity
import com.nordenor.evelity.data.entity.mapper.PlaceApiEntityDataMapper
import com.nordenor.evelity.data.entity.mapper.PlaceDbEntityDataMapper
import com.nordenor.evelity.data.provider.cache.CacheProvider
import com.nordenor.evelity.data.provider.cache.PlacesCacheProvider
import com.nordenor.evelity.data.provider.sites.PlacesApiProvider
import com.nordenor.evelity.data.provider.sites.dao.SitesCacheProvider
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class DefaultSetupRepository(
    private val placesCacheProvider: PlacesCacheProvider,
    private val sitesCacheProvider: SitesCacheProvider,
    private val userPreferenceRepository: UserPreferenceRepository,
    private val placesApiProvider: PlacesApiProvider,
    private val cacheProvider: CacheProvider,
    private val placeDbEntityDataMapper: PlaceDbEntityDataMapper,
    private val placeApiEntityDataMapper: PlaceApiEntityDataMapper
) : SetupRepository {

    /**
     * Only feeds the cache provider from the stored place entity; it never reads the network.
     */
    override suspend fun initSite() {
        val placeDbEntity = getCachedPlaceEntity() ?: return
        val place = placeDbEntityDataMapper.transformPlaceEntity(placeDbEntity)
        cacheProvider.initSite(place)
    }

    override suspend fun downloadDatabase(networkAvailable: Boolean): Response {
        val currentPlaceDbEntity = getCachedPlaceEntity() ?: return Response.Error
        // Offline with a filled cache gives NoInternet. Offline with no cache falls through:
        // getApiPlace then returns null, so the result is Error.
        if (isCacheInitializedFor(currentPlaceDbEntity) && !networkAvailable) return Response.NoInternet

        // Null either when offline or when the remote list has no place with the current UUID.
        val remotePlaceApiEntity = getApiPlace(networkAvailable) ?: return Response.Error

        val place = placeApiEntityDataMapper.transformPlaceApiEntity(remotePlaceApiEntity)
        return withContext(coroutineContext) {
            val response = cacheProvider.initCacheFor(place)

            // The place and its sites are written whatever response holds; only the version write
            // below depends on it.
            placesCacheProvider.updatePlace(placeDbEntityDataMapper.transformPlaces(place))
            sitesCacheProvider.replaceAllSitesForPlace(
                placeApiEntityDataMapper.transformSiteApiInEntity(
                    remotePlaceApiEntity
                ), remotePlaceApiEntity.uuid
            )
            // The version is stored only after the cache, place and sites are written, and only
            // when the cache download did not fail. A later equal-version check then answers NO.
            if (response != Response.Error) {
                userPreferenceRepository.setCurrentPlaceVersion(place.placeVersion)
            }
            response
        }
    }

    override suspend fun shouldUpdateDatabase(networkAvailable: Boolean): ShouldUpdateDb {

        val currentPlaceDbEntity = getCachedPlaceEntity() ?: return ShouldUpdateDb.ERROR
        // The local lookup runs first, so a missing local place gives ERROR even when offline.
        if (!networkAvailable) return ShouldUpdateDb.NO_INTERNET

        val remotePlaceApiEntity =
            withContext(coroutineContext) { placesApiProvider.getAllPlaces() }.firstOrNull { it.uuid == currentPlaceDbEntity.uuid }
        return remotePlaceApiEntity?.let {
            when {
                // Cases in order: an unsupported remote schema with no cache gives
                // SCHEMA_NOT_SUPPORTED. With a cache, an unsupported schema or an equal version
                // gives NO, so the existing cache is kept. Anything else, such as a supported
                // schema with no cache, gives YES.
                remotePlaceApiEntity.schemaNotCompatibleAndNoCache(currentPlaceDbEntity) -> ShouldUpdateDb.SCHEMA_NOT_SUPPORTED
                isCacheInitializedFor(currentPlaceDbEntity)
                        && (remotePlaceApiEntity.schemaIsNotSupported()
                        || remotePlaceApiEntity.andLocalPlaceVersionAreEquals()) -> ShouldUpdateDb.NO

                else -> ShouldUpdateDb.YES
            }
        } ?: ShouldUpdateDb.NO_INTERNET
    }

    private suspend fun getCachedPlaceEntity(): PlaceDbEntity? {
        val currentLocalPlaceUUID = userPreferenceRepository.getCurrentPlace() ?: return null
        return withContext(coroutineContext) {
            placesCacheProvider.getPlaceByUid(currentLocalPlaceUUID)
        }
    }

    private suspend fun getApiPlace(networkAvailable: Boolean): PlaceApiEntity? {
        val currentLocalPlaceUUID = userPreferenceRepository.getCurrentPlace() ?: return null
        if (!networkAvailable) return null
        val placeApiEntityArray = withContext(coroutineContext) {
            placesApiProvider.getAllPlaces()
        }
        // If several remote entries share the UUID, the first one wins.
        return placeApiEntityArray.firstOrNull { currentLocalPlaceUUID == it.uuid }
    }

    private fun isCacheInitializedFor(placeDbEntity: PlaceDbEntity): Boolean =
        cacheProvider.isCacheInitializedFor(
            placeDbEntityDataMapper.transformPlaceEntity(
                placeDbEntity
            )
        )

    /**
     * True only when a current place is stored locally and the cache provider reports a cache for
     * it.
     */
    override suspend fun hasBeenInitializedOnce(): Boolean {
        val placeDbEntity = getCachedPlaceEntity() ?: return false
        return isCacheInitializedFor(placeDbEntity)
    }

    private fun PlaceApiEntity.schemaNotCompatibleAndNoCache(placeDbEntity: PlaceDbEntity) =
        this.schemaIsNotSupported() && !isCacheInitializedFor(placeDbEntity)

    /**
     * Uses `in`, so SUPPORTED_SCHEMA_VERSION holds the set of accepted schema versions.
     */
    private fun PlaceApiEntity.schemaIsNotSupported() =
        deployedDbSchemaVersion !in AppDatabase.SUPPORTED_SCHEMA_VERSION

    /**
     * This is suspend because reading the stored version from preferences suspends.
     */
    private suspend fun PlaceApiEntity.andLocalPlaceVersionAreEquals() =
        this.placeVersion == userPreferenceRepository.getCurrentPlaceVersion()

}
