/*
 * Decides whether navigation shows a start warning before moving, based on the instruction this
 * state receives. Only a platform warning leads to an instruction being set; any other kind leaves
 * the state at once.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import arrow.core.Either
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.StartWarningPlatformSentence
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.coreui.R
import kotlinx.coroutines.CoroutineScope

class StartWarningState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    coroutineScope: CoroutineScope,
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {

    override suspend fun onEnable() {
        // A WarningPlatformNavigationInstruction is re-wrapped as StartWarningInstruction at the
        // same trigger point, with the platform onboarding title as a string resource in
        // Either.Right. This branch does not call onNext, so the state stays until something else
        // advances it.
        when (currentInstruction) {
            is NavigationInstruction.MovingNavigationInstruction.WarningPlatformNavigationInstruction -> {
                setInstruction(
                    NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction(
                        instructionToTriggerAt = currentInstruction.instructionToTriggerAt,
                        title = Either.Right(R.string.navigation_onboarding_platform_title),
                        sentence = StartWarningPlatformSentence(),
                    ),
                )
            }

            else -> onNext()
        }
    }
}
