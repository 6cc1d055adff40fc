/*
 * Returns the user's data-collection consent flag straight from the user preference repository,
 * adding no logic of its own.
 */
package com.nordenor.evelity.core.usecase.privacy

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class RetrieveDataCollectionUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(): Boolean {
        return userPreferenceRepository.getUserConsentOnDataCollection()
    }
}
