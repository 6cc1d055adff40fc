/*
 * Returns all sites of the current place by passing straight through to the site repository.
 */
package com.nordenor.evelity.domain.usecase.site

import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.model.Site

class GetAllSiteOfCurrentPlaceUseCase (
    private val siteRepository: SiteRepository
) {
    suspend operator fun invoke(): List<Site> {
        return siteRepository.getAllSitesOfCurrentPlace()
    }
}
