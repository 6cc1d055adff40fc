/*
 * Suspending accept, decline and read of the user's data collection consent.
 */
package com.nordenor.evelity.domain.boundary

interface DataPrivacyRepository {
    suspend fun acceptDataCollection()
    suspend fun declineDataCollection()
    suspend fun getDataCollection(): Boolean
}
