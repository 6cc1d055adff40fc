/*
 * Closed set of notification sounds, each also a Sound. Seven are singletons. The
 * normal-instruction and infrastructure sounds carry a SoundDirection defaulting to FRONT, so two
 * such values with the same direction are equal.
 */
package com.nordenor.evelity.corenavigation.model

import com.nordenor.evelity.domain.model.navigation.SoundDirection

sealed class NotificationSound : Sound() {
    object NavigationButtonSound : NotificationSound()
    object RecomputeSound : NotificationSound()
    object ArrivalSound : NotificationSound()
    object StartWalkingSound : NotificationSound()
    object ReinsuranceSound : NotificationSound()
    data class NormalInstructionSound(val direction: SoundDirection = SoundDirection.FRONT) : NotificationSound()
    data class InfrastructureSound(val direction: SoundDirection = SoundDirection.FRONT) : NotificationSound()
    object HeadingReachedSound : NotificationSound()
    object PlatformWarningSound : NotificationSound()
}
