/*
 * Keeps the stored data-collection consent in step with the user's preference. It reads the
 * preference value and the privacy repository's value, then runs the decline or accept use case
 * only when the two differ.
 */
package com.nordenor.evelity.core.usecase.privacy

import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.usecase.privacy.AcceptDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.privacy.DeclineDataCollectionUseCase

class GetAndCompareDataConsentUseCase(
    private val retrieveDataCollectionUseCase: RetrieveDataCollectionUseCase,
    private val dataPrivacyRepository: DataPrivacyRepository,
    private val declineDataCollectionUseCase: DeclineDataCollectionUseCase,
    private val acceptDataCollectionUseCase: AcceptDataCollectionUseCase
) {
    suspend operator fun invoke() {
        val allowCollectionNewValue = retrieveDataCollectionUseCase()
        val allowCollectionOldValue = dataPrivacyRepository.getDataCollection()

        // Equal values mean nothing changed, so neither use case runs.
        if (allowCollectionNewValue == allowCollectionOldValue) {
            return
        }

        // Two Booleans that differ match exactly one branch. For example, a preference of false
        // and a stored value of true runs decline.
        if (!allowCollectionNewValue && allowCollectionOldValue) {
            // Decline
            declineDataCollectionUseCase.invoke()
        } else if (allowCollectionNewValue && !allowCollectionOldValue) {
            // Accept
            acceptDataCollectionUseCase.invoke()
        }
    }
}
