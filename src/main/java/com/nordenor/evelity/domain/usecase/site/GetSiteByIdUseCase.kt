/*
 * Fetches a site by integer id and returns the repository's result unchanged.
 */
package com.nordenor.evelity.domain.usecase.site

import com.nordenor.evelity.domain.boundary.SiteRepository

class GetSiteByIdUseCase(
    private val siteRepository: SiteRepository
) {
    suspend operator fun invoke(id: Int) = siteRepository.getSiteWith(id)
}
