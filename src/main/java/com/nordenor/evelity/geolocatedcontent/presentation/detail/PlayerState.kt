/*
 * Three playback states a player can be in: playing, paused or stopped.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.detail

sealed class PlayerState {
    object Playing : PlayerState()
    object Paused : PlayerState()
    object Stopped : PlayerState()

}
