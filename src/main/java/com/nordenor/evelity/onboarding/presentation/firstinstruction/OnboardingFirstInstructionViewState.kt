/*
 * The two screen states, each carrying the folded heading deviation in degrees, chosen by the view
 * model's inclusive ±30 band.
 */
package com.nordenor.evelity.onboarding.presentation.firstinstruction

sealed interface OnboardingFirstInstructionViewState {
    data class RightDirection(val heading: Double) : OnboardingFirstInstructionViewState
    data class WrongDirection(val heading: Double) : OnboardingFirstInstructionViewState
}
