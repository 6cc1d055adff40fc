/*
 * Fetches a site by UUID straight from the site repository and passes its nullable result through
 * unchanged.
 */
package com.nordenor.evelity.domain.usecase.site

import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.model.Site

class FindSiteByUuidUseCase(
    private val siteRepository: SiteRepository
) {
    suspend operator fun invoke(uuid: String): Site?{
        return siteRepository.getSiteByUuid(uuid)
    }
}
