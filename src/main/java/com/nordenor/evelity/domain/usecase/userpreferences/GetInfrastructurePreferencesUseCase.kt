/*
 * Collects the three stored infrastructure flags (elevator, escalator and stairs) into one value
 * object, so callers get all of them from a single suspending call.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetInfrastructurePreferencesUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(): InfrastructurePreferences {
        // The arguments are positional, so they must stay in elevator, escalator, stairs order to
        // match the fields.
        return InfrastructurePreferences(
            userPreferenceRepository.getInfrastructureElevator(),
            userPreferenceRepository.getInfrastructureEscalator(),
            userPreferenceRepository.getInfrastructureStairs()
        )
    }

    data class InfrastructurePreferences(
        val useElevator: Boolean,
        val useEscalator: Boolean,
        val useStairs: Boolean,
    ) {
        /**
         * True only when all three flags are set. For example, true, true, false gives false.
         */
        fun areAllEnabled(): Boolean {
            return useElevator && useEscalator && useStairs
        }
    }
}
