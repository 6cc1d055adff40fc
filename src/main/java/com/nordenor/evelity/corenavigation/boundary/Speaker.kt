/*
 * Contract for voicing SpeakerInstruction values in a given sound mode and speech rate. Completion
 * is reported through callbacks given to start and the listener setters, not through return
 * values.
 */
package com.nordenor.evelity.corenavigation.boundary

import com.nordenor.evelity.domain.model.userpreferences.SoundMode

interface Speaker {

    /**
     * Only the two callbacks have defaults, so a caller that skips them must pass soundMode and
     * speechRate by name.
     */
    fun start(
        onStarted: (() -> Unit)? = null,
        onSentenceSaid: (() -> Unit)? = null,
        soundMode: SoundMode,
        speechRate: Float,
    )
    fun say(speakerInstruction: SpeakerInstruction)
    fun isPlaying(): Boolean
    fun updateSpeechRate(speechRate: Float)
    fun interrupt()
    fun stop()

    fun setOnInstructionPlayedListeners(
        onLastInstructionPlayed: () -> Unit,
        onRecomputeInstructionPlayed: () -> Unit,
    )

    fun setOnWhereAmIPlayedListener(onPlayed: () -> Unit)
    fun setOnRepeatPlayedListener(onPlayed: () -> Unit)
    fun setArrivalPlatformDescriptionPlayedListener(onPlayed: () -> Unit)
}
