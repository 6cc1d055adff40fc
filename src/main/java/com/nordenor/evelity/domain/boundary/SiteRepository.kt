/*
 * Declares suspending site queries per place, current or given, and nullable single lookups by
 * uuid or id.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Site

interface SiteRepository {
    suspend fun getAllSitesOfCurrentPlace(): List<Site>
    suspend fun getAllSitesOfPlace(placeUuid: String): List<Site>

    suspend fun getSiteByUuid(uuid: String): Site?
    suspend fun getSiteWith(id: Int): Site?
}
