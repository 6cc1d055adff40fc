/*
 * Extends ArrivalSoundPlayer with navigation event sounds. Only infrastructure and
 * normal-instruction sounds take a SoundDirection, and stop and listener come from the parent.
 */
package com.nordenor.evelity.corenavigation.boundary

import com.nordenor.evelity.domain.model.navigation.SoundDirection

interface NavigationSoundPlayer: ArrivalSoundPlayer {

    fun playInfrastructureSound(soundDirection: SoundDirection)
    fun playNormalInstructionSound(soundDirection: SoundDirection)
    fun playHeadingReachedSound()
    fun playRecomputeSound()
    fun playReinsuranceSound()
    fun playPlatformWarningSound()

    fun playStartWalkingSound()
}
