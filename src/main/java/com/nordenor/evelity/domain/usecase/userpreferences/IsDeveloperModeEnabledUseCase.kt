/*
 * Reports whether developer mode is enabled by forwarding the call directly to the preference
 * repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class IsDeveloperModeEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke() = userPreferenceRepository.isDeveloperModeEnabled()
}
