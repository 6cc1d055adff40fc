/*
 * Contract for a deviation detector that receives, through a suspending call, each user location
 * on a segment with site parameters, and reports a DeviationDetectorState for a given reinsurance
 * flag.
 */
package com.nordenor.evelity.corenavigation.boundary

import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.UserLocationOnSegment

interface DeviationDetector {

    suspend fun onNewLocationOnSegment(
        userLocationOnSegment: UserLocationOnSegment,
        siteParameters: SiteParameters
    )

    fun reset()

    fun deviationState(isReinsuranceInstruction: Boolean): DeviationDetectorState
}
