/*
 * Stores the stairs infrastructure flag as a user preference, passing the given boolean unchanged
 * to the repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetInfrastructureStairsUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {

    suspend operator fun invoke(useStairs: Boolean) {
        userPreferenceRepository.setInfrastructureStairs(useStairs)
    }
}
