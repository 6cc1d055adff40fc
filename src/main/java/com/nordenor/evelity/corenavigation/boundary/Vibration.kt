/*
 * Contract to start a recompute vibration and stop any vibration.
 */
package com.nordenor.evelity.corenavigation.boundary

interface Vibration {

    fun vibrateForRecomputing()

    fun stopVibration()
}
