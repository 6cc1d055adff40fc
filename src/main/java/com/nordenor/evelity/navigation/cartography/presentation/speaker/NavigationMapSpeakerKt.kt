/*
 * Utterance ids that the speaker attaches to sentences and checks afterwards.
 */
@file:JvmName("NavigationMapSpeakerKt")

package com.nordenor.evelity.navigation.cartography.presentation.speaker

const val NO_SPECIFIC_UTTERANCE = "0"

const val RECOMPUTE_UTTERANCE = "recompute"
