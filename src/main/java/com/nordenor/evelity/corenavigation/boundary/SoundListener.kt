/*
 * Callback type of ArrivalSoundPlayer.listener; onSoundPlayed carries no data.
 */
package com.nordenor.evelity.corenavigation.boundary

interface SoundListener {
    fun onSoundPlayed()
}
