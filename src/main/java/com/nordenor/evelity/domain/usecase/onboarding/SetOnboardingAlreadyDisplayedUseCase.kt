/*
 * Records that the onboarding has been displayed, through a suspend call to the onboarding
 * repository.
 */
package com.nordenor.evelity.domain.usecase.onboarding

import com.nordenor.evelity.domain.boundary.OnboardingRepository

class SetOnboardingAlreadyDisplayedUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke() = onboardingRepository.setOnboardingAlreadyDisplayed()
}
