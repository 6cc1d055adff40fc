/*
 * Records, withdraws and reads the user's data-collection consent on the backend, keyed by the
 * anonymous id from analytics. Each call fetches the id again and never throws: write failures are
 * dropped silently, and a failed read reports no consent.
 */
package com.nordenor.evelity.data.repository.dataprivacy

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.data.provider.api.BackendApi
import com.nordenor.evelity.domain.boundary.DataPrivacyRepository

class DefaultDataPrivacyRepository(
    private val analytics: Analytics,
    private val backendApi: BackendApi
) : DataPrivacyRepository {

    override suspend fun acceptDataCollection() {
        try {
            // The id lookup sits inside the try, so a failure to get the id is swallowed along
            // with backend errors.
            backendApi.postUserConsent(analytics.retrieveAnonymousId())
        } catch (ignore: Exception) {
            // Failures are ignored
        }
    }

    override suspend fun declineDataCollection() {
        try {
            backendApi.deleteUserConsent(analytics.retrieveAnonymousId())
        } catch (ignore: Exception) {
            // Failures are ignored
        }
    }

    override suspend fun getDataCollection(): Boolean {
        return try {
            backendApi.getUserConsent(
                analytics.retrieveAnonymousId()
            ).consentValue
        } catch (ignore: Exception) {
            // Any error, network or id lookup, reads as declined consent, so callers cannot tell a
            // failure from a real "no".
            false
        }
    }
}
