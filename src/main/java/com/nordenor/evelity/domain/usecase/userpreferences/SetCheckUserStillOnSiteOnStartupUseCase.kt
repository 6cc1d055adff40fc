/*
 * Stores whether the app should check on startup that the user is still on site, passing the flag
 * straight to the repository.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SetCheckUserStillOnSiteOnStartupUseCase(
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(shouldCheck: Boolean) {
        userPreferenceRepository.setCheckUserStillOnSiteOnStartup(shouldCheck)
    }
}
