/*
 * Returns the site whose bounds contain a location and requires that one exists. On a miss it
 * first reports the location to the crash logger, then fails.
 */
package com.nordenor.evelity.domain.usecase.site

import com.nordenor.evelity.domain.boundary.CrashLogger
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Site

private const val LOCATION_KEY = "location"

class RequireSiteInsideBoundsUseCase(
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
    private val crashLogger: CrashLogger
) {
    suspend operator fun invoke(location: Location): Site {
        val site = findSiteInsideBoundsUseCase(location)
        if (site == null) {
            crashLogger.logException(CannotFindLocationInsideBounds(), mapOf(LOCATION_KEY to location.toString()))
        }
        // site is null here only after the crash log, so !! throws NullPointerException to the
        // caller.
        return site!!
    }

    private class CannotFindLocationInsideBounds : Exception()
}
