/*
 * Reports whether the location simulator is enabled by forwarding the call directly to the
 * preference repository, unchanged.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class IsLocationSimulatorEnabledUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke() = userPreferenceRepository.isLocationSimulatorEnabled()
}
