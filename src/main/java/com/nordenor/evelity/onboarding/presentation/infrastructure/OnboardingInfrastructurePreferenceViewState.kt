/*
 * Immutable snapshot of the selected items, empty by default.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

data class OnboardingInfrastructurePreferenceViewState(
    val selectedInfrastructure: List<InfrastructurePreferenceItem> = listOf()
)
