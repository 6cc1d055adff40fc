/*
 * Utterance ids that tag queued sentences, so NavigationSpeaker knows which completion callback to
 * run.
 */
@file:JvmName("NavigationSpeakerKt")

package com.nordenor.evelity.corenavigation.speaker

const val NO_SPECIFIC_UTTERANCE = "0"

const val REPEAT_UTTERANCE = "repeat"

const val RECOMPUTE_UTTERANCE = "recompute"

const val WHERE_AM_I_UTTERANCE = "whereAmI"

const val ARRIVAL_PLATFORM_DESCRIPTION_UTTERANCE = "arrivalPlatformDescription"
