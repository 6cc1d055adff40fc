/*
 * Fetches a site by uuid; !! throws NullPointerException when none matches.
 */
package com.nordenor.evelity.domain.usecase.site

import com.nordenor.evelity.domain.boundary.SiteRepository

class GetSiteByUuidUseCase(
    private val siteRepository: SiteRepository
) {
    suspend operator fun invoke(uuid: String) = siteRepository.getSiteByUuid(uuid)!!
}
