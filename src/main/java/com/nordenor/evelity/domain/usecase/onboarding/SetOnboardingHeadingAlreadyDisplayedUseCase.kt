/*
 * Records that the onboarding heading has been displayed, through a suspend call to the onboarding
 * repository.
 */
package com.nordenor.evelity.domain.usecase.onboarding

import com.nordenor.evelity.domain.boundary.OnboardingRepository

class SetOnboardingHeadingAlreadyDisplayedUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke() = onboardingRepository.setOnboardingHeadingAlreadyDisplayed()
}
