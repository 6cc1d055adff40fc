/*
 * Holds the 600 ms delay TourSoundPlayer waits before reporting a sound as played.
 */
package com.nordenor.evelity.tour.presentation.speaker

internal const val INSTRUCTION_SOUND_DURATION_IN_MILLIS = 600L
