/*
 * Single suspending call that fetches map data for offline use.
 */
package com.nordenor.evelity.domain.boundary

interface MapRepository {
    suspend fun fetchOfflineData()
}
