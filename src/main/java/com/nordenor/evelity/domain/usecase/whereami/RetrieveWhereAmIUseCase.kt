/*
 * Resolves a location to the site whose bounds contain it and the floor at its level, on the IO
 * dispatcher. Invoke asks the bounds use case for a site, then asks the floor repository for the
 * floor, and picks a result variant.
 */
package com.nordenor.evelity.domain.usecase.whereami

import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetrieveWhereAmIUseCase(
	private val floorRepository: FloorRepository,
	private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase
) {

	/**
	 * Callers branch on three outcomes: no site, a floor with a description, or a floor without
	 * one.
	 */
	sealed class WhereAmIResult {
		object NotFound : WhereAmIResult()
		data class WhereAmI(
			val floorLabel: String,
			val siteId: Int,
			val siteLabel: String,
			val floorDescription: String
		) : WhereAmIResult()

		data class WhereAmIWithoutDescription(
			val floorLabel: String,
			val siteId: Int,
			val siteLabel: String
		) : WhereAmIResult()
	}

	suspend operator fun invoke(location: Location): WhereAmIResult =
		retrieveWhereAmIInformation(location)

	private suspend fun retrieveWhereAmIInformation(location: Location): WhereAmIResult =
		withContext(Dispatchers.IO) {
			// When no site contains the location, the lookup ends early and the floor repository
			// is never called.
			val site = findSiteInsideBoundsUseCase(location) ?: return@withContext WhereAmIResult.NotFound
			val floor = floorRepository.getFloorBy(location.level, site.id)
			// Only a non-empty description yields WhereAmI; otherwise the description field is
			// left out of the result.
			if (floor.description.isNotEmpty()) {
				return@withContext WhereAmIResult.WhereAmI(
					floorDescription = floor.description,
					floorLabel = floor.label,
					siteId = site.id,
					siteLabel = site.label
				)
			} else {
				return@withContext WhereAmIResult.WhereAmIWithoutDescription(
					floorLabel = floor.label,
					siteId = site.id,
					siteLabel = site.label
				)
			}
		}
}
