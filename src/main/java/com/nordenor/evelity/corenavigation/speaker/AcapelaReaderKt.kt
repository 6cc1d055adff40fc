/*
 * Constants AcapelaReader uses to license the engine, load a voice and scale the rate.
 */
package com.nordenor.evelity.corenavigation.speaker

internal const val EMPTY_MODE = "MODE="
/**
 * read multiplies the rate by this, so 1.5 becomes 150.
 */
internal const val SPEECH_RATE_MULTIPLIER = 100

// Acapela licence credentials
internal const val KEYCODE1 = 0L
internal const val KEYCODE2 = 0L
internal const val LICENSE_KEY = "ACAPELA_LICENSE_PLACEHOLDER"
