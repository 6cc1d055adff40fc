/*
 * Fixed delays after which EvelitySoundPlayer reports a sound as finished.
 */
package com.nordenor.evelity.corenavigation.speaker

internal const val INSTRUCTION_SOUND_DURATION_IN_MILLIS = 600L

internal const val RECOMPUTE_SOUND_DURATION_IN_MILLIS = 300L
