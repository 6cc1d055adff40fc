/*
 * Supplies places from the network when it is reachable and from the local cache otherwise, and
 * refreshes the cache on every network fetch. A network read also derives site records from the
 * same API response and caches them alongside the places. The current place is kept as a uuid in
 * user preferences and resolved against the cache. Every place returned gets its relative image
 * path joined to the API base URL.
 */
package com.nordenor.evelity.data.repository.place

import android.net.Uri

import com.nordenor.evelity.core.boundary.NetworkStateProvider
import com.nordenor.evelity.data.entity.mapper.PlaceApiEntityDataMapper
import com.nordenor.evelity.data.entity.mapper.PlaceDbEntityDataMapper
import com.nordenor.evelity.data.provider.cache.PlacesCacheProvider
import com.nordenor.evelity.data.provider.crashlogger.exception.NoMatchingPlaceException
import com.nordenor.evelity.data.provider.sites.PlacesApiProvider
import com.nordenor.evelity.data.provider.sites.dao.SitesCacheProvider
import com.nordenor.evelity.domain.boundary.CrashLogger
import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.utils.placeToAlphabetically

/**
 * Key under which the unmatched uuid is attached to the logged exception.
 */
private const val LOG_PLACE = "place"

/**
 * Implementation of the [PlacesRepository] interface.
 */
class DefaultPlacesRepository(
    private val networkStateProvider: NetworkStateProvider,
    private val placesApiProvider: PlacesApiProvider,
    private val placesCacheProvider: PlacesCacheProvider,
    private val placeApiEntityDataMapper: PlaceApiEntityDataMapper,
    private val placeDbEntityDataMapper: PlaceDbEntityDataMapper,
    private val sitesCacheProvider: SitesCacheProvider,
    private val userPreferenceRepository: UserPreferenceRepository,
    private val crashLogger: CrashLogger,
    private val apiBaseUrl: String
) : PlacesRepository {

    /**
     * Both branches sort alphabetically before rewriting image URLs, so the online and offline
     * lists come back in the same order.
     */
    override suspend fun retrievePlaces(): List<Place> =
        if (!networkStateProvider.isNetworkAvailable()) {
            placeDbEntityDataMapper.transformListPlacesEntity(
                placesCacheProvider.getAllPlaces()
            ).placeToAlphabetically().map(::updateImageUrl)
        } else {
            val placesApiEntity = placesApiProvider.getAllPlaces()
            placeApiEntityDataMapper
                .transformListPlaceApiEntity(placesApiEntity)
                .placeToAlphabetically()
                .also {
                    // The cache receives the sorted list before updateImageUrl runs, so it keeps
                    // the raw image paths, and the offline branch prefixes them on read without
                    // doubling the base URL.
                    placesCacheProvider.insertPlaces(placeDbEntityDataMapper.transformListPlaces(it))
                    sitesCacheProvider.insertSites(
                        placeApiEntityDataMapper.transformListPlaceApiEntityInSiteDb(placesApiEntity)
                    )
                }.map(::updateImageUrl)
        }

    override suspend fun getCurrentPlace(): Place? {
        val placeUuid = userPreferenceRepository.getCurrentPlace() ?: return null
        return placesCacheProvider.getPlaceByUid(placeUuid)?.let {
            updateImageUrl(placeDbEntityDataMapper.transformPlaceEntity(it))
        } ?: run {
            // Only a stored uuid with no cached place is reported; a missing preference returns
            // null silently.
            crashLogger.logException(NoMatchingPlaceException(), mapOf(LOG_PLACE to placeUuid))
            null
        }
    }

    override suspend fun setCurrentPlace(currentPlaceUuid: String) {
        userPreferenceRepository.setCurrentPlace(currentPlaceUuid)
    }

    /**
     * Null or blank paths pass through unchanged. Otherwise encodedPath replaces any path already
     * in the base URL rather than appending to it: a base ending in /api with image path
     * /img/a.png yields the same host with path /img/a.png.
     */
    private fun updateImageUrl(place: Place): Place =
        place.copy(
            imageUrl = if (place.imageUrl.isNullOrBlank()) {
                place.imageUrl
            } else {
                Uri.parse(apiBaseUrl)
                    .buildUpon()
                    .encodedPath(place.imageUrl)
                    .build()
                    .toString()
            }
        )
}
