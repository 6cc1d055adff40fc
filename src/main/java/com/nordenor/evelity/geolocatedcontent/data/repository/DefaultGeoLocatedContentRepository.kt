/*
 * Loads the geolocated content stored for a point of interest in the best matching locale, maps
 * the database rows to domain models and rewrites their media paths into absolute URLs. Each call
 * runs the locale lookup, DAO query, mapping and URL rewrite in that order.
 */
package com.nordenor.evelity.geolocatedcontent.data.repository

import android.net.Uri
import com.nordenor.evelity.domain.boundary.GeoLocatedContentRepository
import com.nordenor.evelity.domain.boundary.LocaleProvider
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.geolocatedcontent.data.database.GeoLocatedContentDao
import com.nordenor.evelity.geolocatedcontent.data.database.GeoLocatedContentDbEntityDataMapper

class DefaultGeoLocatedContentRepository(
    private val geoLocatedContentDao: GeoLocatedContentDao,
    private val geoLocatedContentDbEntityDataMapper: GeoLocatedContentDbEntityDataMapper,
    private val apiBaseUrl: String,
    private val localeProvider: LocaleProvider
) : GeoLocatedContentRepository {

    override suspend fun getGeoLocatedContentForPoi(poiUuid: String): List<GeoLocatedContent> {
        // The locale is resolved first because the DAO query takes it together with the POI id.
        val locale = localeProvider.getBestMatchingLocale()
        val result = geoLocatedContentDao.getByPoiUuid(poiUuid, locale)
        // Non-blank media paths are resolved against the API base URL
        return geoLocatedContentDbEntityDataMapper.transform(result)
            .map {
                it.copy(
                    fileUrl = it.fileUrl.ifBlank {
                        // A blank path becomes null, so the let is skipped and the elvis keeps the
                        // original blank string unchanged.
                        null
                    }?.let { fileUrl ->
                        Uri.parse(apiBaseUrl)
                            .buildUpon()
                            .encodedPath(fileUrl)
                            .build()
                            .toString()
                    } ?: it.fileUrl,
                    imageUrl = it.imageUrl.ifBlank {
                        null
                    }?.let { imageUrl ->
                        Uri.parse(apiBaseUrl)
                            .buildUpon()
                            .encodedPath(imageUrl)
                            .build()
                            .toString()
                    } ?: it.imageUrl
                )
            }
    }
}
