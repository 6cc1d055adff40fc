/*
 * Records the user's consent on data collection through the repository in one suspend call.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetUserConsentUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
){
    /**
     * Both granting and withdrawing consent go through this call.
     */
    suspend operator fun invoke(consent: Boolean) {
        userPreferenceRepository.setUserConsentOnDataCollection(consent)
    }
}
