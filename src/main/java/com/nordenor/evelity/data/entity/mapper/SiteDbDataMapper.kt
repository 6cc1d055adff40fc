/*
 * Rebuilds domain Site objects from stored site rows, converting the nested SiteParametersDbEntity
 * back into SiteParameters field by field.
 */
package com.nordenor.evelity.data.entity.mapper

import com.nordenor.evelity.data.entity.db.SiteDbEntity
import com.nordenor.evelity.data.entity.db.SiteParametersDbEntity
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.SiteParameters

class SiteDbDataMapper {
    /**
     * A null row yields null through the safe call, so a missing site passes through without an
     * exception; the row's placeUuid is not carried into Site.
     */
    fun transformSite(item: SiteDbEntity?): Site? {
        return item?.let {
            Site(
                id = it.id,
                label = it.label,
                description = it.description,
                uuid = it.uuid,
                georeferencePoint = it.georeferencePoint,
                parameters = transformDbSiteParameters(it.parameters)
            )
        }
    }

    /**
     * Mirrors the copy in PlaceApiEntityDataMapper.transformSiteParametersToDb: all thirteen
     * fields, including the nullable mapIdentifier, pass unchanged, so a value written from the
     * API reads back the same.
     */
    private fun transformDbSiteParameters(siteParameters: SiteParametersDbEntity) : SiteParameters{
        return SiteParameters(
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
