package com.nordenor.evelity.domain.usecase.privacy

import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.usecase.userpreferences.SetUserConsentUseCase

/**
 * Use case for accepting data collection.
 *
 * Acts as an orchestrator:
 * 1. Persists the privacy decision through the data privacy repository
 * 2. Sets the user consent to true
 */
class AcceptDataCollectionUseCase(
    private val dataPrivacyRepository: DataPrivacyRepository,
    private val setUserConsentUseCase: SetUserConsentUseCase,
) {
    /**
     * Accepts data collection and synchronizes the user preference.
     */
    suspend operator fun invoke() {
        // This runs before the consent update. If it throws, the exception propagates and the
        // consent preference keeps its previous value.
        dataPrivacyRepository.acceptDataCollection()
        setUserConsentUseCase(true)
    }
}
