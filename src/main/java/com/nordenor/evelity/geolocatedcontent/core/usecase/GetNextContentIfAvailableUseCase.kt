package com.nordenor.evelity.geolocatedcontent.core.usecase

import com.nordenor.evelity.domain.boundary.GeoLocatedContentRepository
import com.nordenor.evelity.domain.model.GeoLocatedContent

/**
 * This class defines the business logic needed in order to get the next content for a poi
 */
internal class GetNextContentIfAvailableUseCase(
	private val geoLocatedContentRepository: GeoLocatedContentRepository
) {

	/**
	 * This method retrieve the next content to be consumed on a poi.
	 *
	 * @param geoLocatedContent last geolocated content played
	 *
	 * @return the next geolocated content to play or null if there is none left
	 */
	suspend operator fun invoke(geoLocatedContent: GeoLocatedContent): GeoLocatedContent? =
		geoLocatedContentRepository.getGeoLocatedContentForPoi(geoLocatedContent.poiUuid)
			.sortedBy { it.readingOrder }
			.let { contents ->
				val indexOfCurrentContent = contents.indexOf(geoLocatedContent)
				// indexOf uses equals. Content not in the list gives -1, so the first item by
				// readingOrder is returned. An empty list gives -1 < -1, so the result is null.
				if (indexOfCurrentContent < (contents.size - 1)) {
					contents[indexOfCurrentContent + 1]
				} else {
					null
				}
			}
}
