/*
 * Returns the stored Boolean for the startup on-site check, read unchanged from the preference
 * repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetCheckUserStillOnSiteOnStartupUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(): Boolean {
        return userPreferenceRepository.getCheckUserStillOnSiteOnStartup()
    }
}
