/*
 * Turns place records from the API into domain Place objects and into the site rows stored
 * locally. Place conversion copies fields one to one. Site conversion walks each place's site
 * list, so one place can yield several rows or none. Each site row takes its description and
 * placeUuid from the owning place, and its parameters are rebuilt as a SiteParametersDbEntity.
 */
package com.nordenor.evelity.data.entity.mapper

import com.nordenor.evelity.data.entity.api.PlaceApiEntity
import com.nordenor.evelity.data.entity.api.SiteApiEntity
import com.nordenor.evelity.data.entity.db.SiteDbEntity
import com.nordenor.evelity.data.entity.db.SiteParametersDbEntity
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.model.SiteParameters

class PlaceApiEntityDataMapper {

    /**
     * Transform a List of [PlaceApiEntity] in a list of [Place].
     *
     * @param listItem A Collection of [PlaceApiEntity] to transform.
     * @return List of [Place].
     */
    fun transformListPlaceApiEntity(listItem: List<PlaceApiEntity>): List<Place> {
        return listItem.map { transformPlaceApiEntity(it) }
    }

    /**
     * Transform a [PlaceApiEntity] in a [Place].
     *
     * @param item [PlaceApiEntity] to transform.
     * @return [Place].
     */
    fun transformPlaceApiEntity(item: PlaceApiEntity): Place {
        // Fields are renamed (name to label, providerKey to locationKey, bddUrl to dbUrl);
        // parameters is passed through without conversion, unlike site parameters.
        return Place(
            label = item.name,
            locationKey = item.providerKey,
            dbUrl = item.bddUrl,
            uuid = item.uuid,
            placeVersion = item.placeVersion,
            geolocatedContentsUrl = item.geolocatedContentsUrl,
            deployedDbSchemaVersion = item.deployedDbSchemaVersion,
            parameters = item.parameters,
            imageUrl = item.imageUrl
        )
    }

    fun transformListPlaceApiEntityInSiteDb(placeApiEntities: List<PlaceApiEntity>): List<SiteDbEntity> {
        // flatMap joins the per-place lists in input order: places with three and zero sites give
        // three rows, all from the first place.
        return placeApiEntities.flatMap {
            transformSiteApiInEntity(it)
        }
    }

    /**
     * Returns an empty list when the place has no sites.
     */
    fun transformSiteApiInEntity(placeApiEntity: PlaceApiEntity): List<SiteDbEntity> {
        return placeApiEntity.sites.map {
            transformSiteApi(
                item = it,
                placeApiEntity = placeApiEntity
            )
        }
    }

    private fun transformSiteApi(
        item: SiteApiEntity,
        placeApiEntity: PlaceApiEntity
    ): SiteDbEntity {
        // The site's own label comes from libelle, while description is the parent place's name,
        // so each site row carries its place's name and uuid.
        return SiteDbEntity(
            id = item.id,
            label = item.libelle,
            description = placeApiEntity.name,
            placeUuid = placeApiEntity.uuid,
            uuid = item.uuid,
            georeferencePoint = item.georeferencePoint,
            parameters = transformSiteParametersToDb(item.parameters)
        )
    }

    /**
     * Copies every field unchanged; SiteDbDataMapper.transformDbSiteParameters performs the
     * reverse copy, so a field added here must be added there too.
     */
    private fun transformSiteParametersToDb(siteParameters: SiteParameters): SiteParametersDbEntity {
        return SiteParametersDbEntity(
            type = siteParameters.type,
            mapIdentifier = siteParameters.mapIdentifier,
            validationDistanceThreshold = siteParameters.validationDistanceThreshold,
            errorDistanceThreshold = siteParameters.errorDistanceThreshold,
            cumulatedErrorsThreshold = siteParameters.cumulatedErrorsThreshold,
            locationAccuracyThreshold = siteParameters.locationAccuracyThreshold,
            locationCalibrationTime = siteParameters.locationCalibrationTime,
            displayFullLevelName = siteParameters.displayFullLevelName,
            inSoftErrorElapsedTimeThreshold = siteParameters.inSoftErrorElapsedTimeThreshold,
            inHardErrorElapsedTimeThreshold = siteParameters.inHardErrorElapsedTimeThreshold,
            firstInstructionDistanceThreshold = siteParameters.firstInstructionDistanceThreshold,
            minimalAccuracyToDisplay = siteParameters.minimalAccuracyToDisplay,
            minimalAccuracyForPuckDisplay = siteParameters.minimalAccuracyForPuckDisplay
        )
    }
}
