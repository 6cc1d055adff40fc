/*
 * Saves a point of interest as a favorite for the user's current place and may report it to
 * analytics. The POI is fetched by id, its site resolved through GetSiteByIdUseCase, and the
 * current place read from preferences. If any of these is null, the call returns silently and
 * nothing is stored.
 */
package com.nordenor.evelity.core.usecase.favorite

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Favorite
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.segment.analytics.Properties

class AddFavoriteUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
    private val getSiteByIdUseCase: GetSiteByIdUseCase,
    private val poiRepository: PoiRepository,
    private val favoriteRepository: FavoriteRepository,
    private val analytics: Analytics
) {
    suspend operator fun invoke(poiId: Int) {
        val pointOfInterest: PointOfInterest = poiRepository.getPoiById(id = poiId) ?: return
        val site = getSiteByIdUseCase(id = pointOfInterest.siteId) ?: return

        val placeUUID = userPreferenceRepository.getCurrentPlace() ?: return
        // The favorite is inserted with id 0.
        favoriteRepository.insert(
            Favorite(
                id = 0,
                site = site,
                poi = pointOfInterest,
                placeUuid = placeUUID
            )
        )
        // Consent is read on every call and checked only after the insert, so the favorite is
        // saved either way, but without consent no event carrying the place and POI UUIDs is
        // tracked.
        if(userPreferenceRepository.getUserConsentOnDataCollection()){
            val properties = Properties()
                .putValue("placeUUID", placeUUID)
                .putValue("poiUUID", pointOfInterest.uuid)
            analytics.track(event = Analytics.Event.AddFavorite, propertiesMap = properties)
        }
    }
}
