package com.nordenor.evelity.corenavigation.usecase.firstinstruction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Class responsible to deliver feedback to user about how much they are heading towards a location
 *
 * ------------------------------------------
 * ARCHITECTURE
 * ------------------------------------------
 * Heat zone is cut in sectors on each side of the heading.
 *
 * ```
 * -180                                  +180
 * |--------------------0--------------------|
 * ```
 *
 * ```
 * 30                                 -30
 * --------------------------------------|  Very high (Front)
 * 75                                 -75
 * --------------------------------------|  High (Mid)
 * 120                               -120
 * --------------------------------------|  Low
 * 180                               -180
 * --------------------------------------|  Null
 *
 * ```
 * -------------------------------------------------------------------
 */
class RetrieveHeatZoneFeedBackUseCase {

    /**
     * replay = 1 lets a late collector receive the latest feedback at once.
     */
    private val heatZone = MutableSharedFlow<HeatZoneFeedBack>(replay = 1)
    val heatZoneFlow: Flow<HeatZoneFeedBack> = heatZone

    /**
     * Only the angle's magnitude picks the zone; positive and negative sides are symmetric.
     */
    suspend operator fun invoke(heading: Double) {
        // Ranges share their ends, and earlier branches win: exactly 30 is Heavy, 75 Medium, 120
        // Low. Beyond ±120, and NaN, fall to None.
        if (heading in -30.0..30.0) {
            heatZone.emit(HeatZoneFeedBack.Heavy)
        } else if (heading in 30.0..75.0 || heading in -75.0..-30.0) {
            heatZone.emit(HeatZoneFeedBack.Medium)
        } else if (heading in 75.0..120.0 || heading in -120.0..-75.0) {
            heatZone.emit(HeatZoneFeedBack.Low)
        } else {
            heatZone.emit(HeatZoneFeedBack.None)
        }
    }
}
