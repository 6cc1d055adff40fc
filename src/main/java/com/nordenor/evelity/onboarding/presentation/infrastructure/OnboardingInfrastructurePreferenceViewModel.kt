/*
 * Keeps the onboarding screen's selected infrastructure in step with OnboardingState, which holds
 * the actual flags. A tap calls the OnboardingState setter that matches the item type, then
 * rebuilds the view state by reading all three flags back. The init block does the same read, so
 * flags already held in OnboardingState appear on first display.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.onboarding.core.model.OnboardingState

class OnboardingInfrastructurePreferenceViewModel(private val onboardingState: OnboardingState) :
    BaseViewModel<OnboardingInfrastructurePreferenceViewState, Unit>(
        initialViewState = OnboardingInfrastructurePreferenceViewState()
    ) {

    init {
        updateState {
            OnboardingInfrastructurePreferenceViewState(
                selectedInfrastructure = getInfrastructurePreference()
            )
        }
    }

    fun updateInfrastructurePreference(infrastructurePreferenceItem: InfrastructurePreferenceItem) {
        // The setters take no value, so whether a tap sets or toggles a flag is decided inside
        // OnboardingState.
        when (infrastructurePreferenceItem) {
            is InfrastructurePreferenceItem.Elevators -> onboardingState.setElevatorsPreference()
            is InfrastructurePreferenceItem.Escalators -> onboardingState.setEscalatorPreference()
            is InfrastructurePreferenceItem.Stairs -> onboardingState.setStairPreference()
        }

        // Rebuilding from the stored flags, instead of editing the current list, keeps the view
        // state matching OnboardingState.
        updateState {
            OnboardingInfrastructurePreferenceViewState(
                selectedInfrastructure = getInfrastructurePreference()
            )
        }
    }

    /**
     * The order is always elevators, escalators, stairs, whatever the tap order. For example,
     * escalators and stairs true gives [Escalators, Stairs], size 2. Each call creates new item
     * instances.
     */
    private fun getInfrastructurePreference(): List<InfrastructurePreferenceItem> {
        val elevatorsPreference = onboardingState.getElevatorsPreference()
        val escalatorPreference = onboardingState.getEscalatorPreference()
        val stairPreference = onboardingState.getStairPreference()

        val infrastructurePreference = mutableListOf<InfrastructurePreferenceItem>()

        if (elevatorsPreference) {
            infrastructurePreference.add(InfrastructurePreferenceItem.Elevators())
        }

        if (escalatorPreference) {
            infrastructurePreference.add(InfrastructurePreferenceItem.Escalators())
        }

        if (stairPreference) {
            infrastructurePreference.add(InfrastructurePreferenceItem.Stairs())
        }

        return infrastructurePreference
    }
}
