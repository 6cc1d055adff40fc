/*
 * One-off events for the first-instruction screen; HapticFeedback is the only one.
 */
package com.nordenor.evelity.onboarding.presentation.firstinstruction

sealed interface OnboardingFirstInstructionEvent {

    object HapticFeedback : OnboardingFirstInstructionEvent
}
