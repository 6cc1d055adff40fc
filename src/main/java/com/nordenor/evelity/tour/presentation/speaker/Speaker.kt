/*
 * Defines the contract for voicing tour instructions. start takes the sound mode and speech rate
 * plus optional started and sentence-said callbacks, say takes one instruction, stop ends
 * speaking, and a separate listener reports when a where-am-I result has been played.
 */
package com.nordenor.evelity.tour.presentation.speaker

import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase

interface Speaker {
    fun start(
        onStarted: (() -> Unit)? = null,
        onSentenceSaid: (() -> Unit)? = null,
        soundMode: SoundMode,
        speechRate: Float
    )
    fun say(tourSpeakerInstruction: TourSpeakerInstruction)
    fun stop()
    fun setOnWhereAmIPlayedListener(onPlayed: () -> Unit)

    /**
     * Sealed, so a when over instructions must handle exactly these two kinds.
     */
    sealed class TourSpeakerInstruction {
        data class ArrivalSentence(val sentence: String): TourSpeakerInstruction()
        data class WhereAmISentence(val whereAmI: RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult): TourSpeakerInstruction()
    }
}
