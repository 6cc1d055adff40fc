/*
 * Collects the map identifiers of all sites of the current place, leaving out sites whose
 * identifier is null.
 */
package com.nordenor.evelity.navigation.cartography.core.usecase

import com.nordenor.evelity.domain.boundary.SiteRepository

class GetMapSupportedSitesIdentifiersUseCase(
    private val siteRepository: SiteRepository
) {

    suspend operator fun invoke(): List<String> = siteRepository.getAllSitesOfCurrentPlace().mapNotNull {
        it.parameters.mapIdentifier
    }

}
