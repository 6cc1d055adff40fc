/*
 * Holds the per-site tuning values stored with each site row: distance, accuracy, error-count and
 * elapsed-time thresholds, a calibration time and display flags. Mappers copy it field by field to
 * and from SiteParameters.
 */
package com.nordenor.evelity.data.entity.db

import com.nordenor.evelity.domain.model.SiteType

data class SiteParametersDbEntity(
    val type : SiteType,
    val mapIdentifier: String?,
    val validationDistanceThreshold: Double,
    val errorDistanceThreshold: Double,
    val cumulatedErrorsThreshold: Int,
    val locationAccuracyThreshold : Double,
    val locationCalibrationTime : Double,
    val displayFullLevelName : Boolean,
    val inSoftErrorElapsedTimeThreshold: Double,
    val inHardErrorElapsedTimeThreshold: Double,
    val firstInstructionDistanceThreshold: Double,
    val minimalAccuracyToDisplay: Double,
    val minimalAccuracyForPuckDisplay: Double
)
