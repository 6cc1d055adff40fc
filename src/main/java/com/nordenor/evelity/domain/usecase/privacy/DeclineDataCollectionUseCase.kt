package com.nordenor.evelity.domain.usecase.privacy

import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetUserConsentUseCase

/**
 * Use case for declining data collection.
 *
 * Acts as an orchestrator:
 * 1. Persists the privacy decision through the data privacy repository
 * 2. Sets the user consent to false
 *
 * Symmetric with AcceptDataCollectionUseCase.
 */
class DeclineDataCollectionUseCase(
    private val dataPrivacyRepository: DataPrivacyRepository,
    private val setUserConsentUseCase: SetUserConsentUseCase,
) {
    /**
     * Declines data collection and revokes the user preference.
     */
    suspend operator fun invoke() {
        // This is persisted first. If it throws, setUserConsentUseCase(false) is never reached, so
        // the stored consent stays unchanged.
        dataPrivacyRepository.declineDataCollection()
        setUserConsentUseCase(false)
    }
}
