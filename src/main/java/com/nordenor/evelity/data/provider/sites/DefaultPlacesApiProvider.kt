package com.nordenor.evelity.data.provider.sites

import com.nordenor.evelity.data.entity.api.PlaceApiEntity
import com.nordenor.evelity.data.provider.api.BackendApi
import java.util.Locale

/**
 * Default api provider.
 */
class DefaultPlacesApiProvider(private val backendApi: BackendApi) : PlacesApiProvider {

    /**
     * Retrieve all places, requested with the device language tag.
     */
    override suspend fun getAllPlaces(): List<PlaceApiEntity> {

        // The tag is read on every call, so a device language change applies to the next request,
        // e.g. "fr-FR".
        val language: String = Locale.getDefault().toLanguageTag()
        return backendApi.getPlaces(language)
    }
}
