/*
 * Runs one raw location through the location-correction repository and turns its verdict into a
 * CorrectedLocationState. Each call first pushes the site's error-timer thresholds and whether the
 * current place uses the Polestar provider. It then hands handleLocation the location, the current
 * and next instruction locations, an indoor flag and the timer pause flag. The corrected location
 * is read from getCorrectLocation only after an AdaptLocation verdict.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.CorrectedLocationState
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase

class AdaptLocationUseCase(
  private val correctLocationRepository: CorrectLocationRepository,
  private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase
) {
  suspend operator fun invoke(
    location: Location,
    currentInstructionLocation: Location,
    nextInstructionLocation: Location,
    siteParameters: SiteParameters,
    shouldPauseTimer: Boolean
  ): CorrectedLocationState? {
    val placeParameters = requireCurrentPlaceUseCase().parameters
    correctLocationRepository.setErrorTimersThresholds(
      siteParameters.inHardErrorElapsedTimeThreshold,
      siteParameters.inSoftErrorElapsedTimeThreshold,
      siteParameters.inHardErrorElapsedTimeThreshold,
      siteParameters.inSoftErrorElapsedTimeThreshold
    )
    correctLocationRepository.setIsPolestarProvider(
      placeParameters.locationProvider == LocationProviderType.POLESTAR
    )
    // A missing acceleration is replaced with a zero vector, so handleLocation always gets one,
    // and the indoor flag is true only for INDOOR locations.
    val result =
      correctLocationRepository.handleLocation(
        location.copy(acceleration = location.acceleration ?: Location.Acceleration(0.0, 0.0, 0.0)),
        currentInstructionLocation,
        nextInstructionLocation,
        location.locationType == Location.LocationType.INDOOR,
        shouldPauseTimer
      )

    // SkipLocation yields null so the caller gets no location. Both error verdicts carry the
    // uncorrected input, and Unknown passes the input through as valid.
    return when (result) {
      CorrectLocationRepository.HandleLocationResult.SkipLocation -> null
      CorrectLocationRepository.HandleLocationResult.AdaptLocation ->
        CorrectedLocationState.ValidLocation(correctLocationRepository.getCorrectLocation())
      CorrectLocationRepository.HandleLocationResult.HardError ->
        CorrectedLocationState.HardError(location)
      CorrectLocationRepository.HandleLocationResult.SoftError ->
        CorrectedLocationState.SoftError(location)
      CorrectLocationRepository.HandleLocationResult.Unknown ->
        CorrectedLocationState.ValidLocation(location)
    }
  }
}
