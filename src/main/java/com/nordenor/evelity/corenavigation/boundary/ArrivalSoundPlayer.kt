/*
 * Contract for playing arrival and navigation-button sounds, with an optional SoundListener.
 */
package com.nordenor.evelity.corenavigation.boundary

interface ArrivalSoundPlayer {
    var listener: SoundListener?

    fun stop()

    fun playArrivalSound()

    fun playNavigationButtonSound()
}
