/*
 * Finds the site whose bounds contain a location. The bounds lookup runs on the Default
 * dispatcher, and a matching bounds' site id is then resolved through the id-based use case.
 */
package com.nordenor.evelity.domain.usecase.site

import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.SiteBounds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FindSiteInsideBoundsUseCase(
    private val siteBoundsRepository: SiteBoundsRepository,
    private val getSiteByIdUseCase: GetSiteByIdUseCase,
) {
    suspend operator fun invoke(location: Location) : Site?{
        return search(location)
    }

    /**
     * withContext suspends the caller until the lookup has finished on the Default pool.
     */
    private suspend fun search(location: Location) = withContext(Dispatchers.Default){
        val siteBounds : SiteBounds? = siteBoundsRepository.findCorrespondingSiteBoundsFor(location)
        // When no bounds match, the method returns null without querying for a site.
        return@withContext if (siteBounds != null){
            retrieveSiteById(siteBounds.siteId)
        } else{
            null
        }
    }

    private suspend fun retrieveSiteById(siteId: Int) = getSiteByIdUseCase(siteId)
}
