/*
 * Both lists stay empty until the view model's init fills them.
 */
package com.nordenor.evelity.onboarding.presentation.guiding

data class
OnboardingGuidingPreferenceViewState(
    val selectedSoundsItem: List<GuidingPreference> = emptyList(),
    val selectedVisualsItem: List<GuidingPreference> = emptyList(),
)
