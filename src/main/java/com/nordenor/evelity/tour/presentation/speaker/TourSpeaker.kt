/*
 * Plays tour audio from one queue, so notification sounds and spoken sentences play one at a time
 * in the order they were requested. say() turns each instruction into a notification sound
 * followed by a sentence and queues both under the object's lock. It then tries to start the head
 * of the queue. Only one item is in flight at a time, tracked by isASoundPlaying. The player and
 * the reader report completion through onSoundPlayed and onSentenceRead, which clear that flag and
 * pull the next item. start() must run before anything plays, because every play step reads the
 * soundMode that start() sets.
 */
package com.nordenor.evelity.tour.presentation.speaker

import android.content.Context
import com.nordenor.evelity.corenavigation.boundary.ArrivalSoundPlayer
import com.nordenor.evelity.corenavigation.boundary.Reader
import com.nordenor.evelity.corenavigation.boundary.SentenceListener
import com.nordenor.evelity.corenavigation.boundary.SoundListener
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.model.userpreferences.shouldPlaySound
import com.nordenor.evelity.domain.model.userpreferences.shouldSayInstructions
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult.CirculationZone
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult.PositionNotFound
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult.WithFloorDescription
import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmINavigationUseCase.WhereAmINavigationResult.WithPoi
import com.nordenor.evelity.tour.presentation.speaker.Speaker.TourSpeakerInstruction
import com.nordenor.evelity.tour.presentation.speaker.Speaker.TourSpeakerInstruction.ArrivalSentence
import com.nordenor.evelity.tour.presentation.speaker.Speaker.TourSpeakerInstruction.WhereAmISentence
import com.nordenor.evelity.tour.presentation.speaker.TourSpeaker.NotificationSound.ArrivalSound
import com.nordenor.evelity.tour.presentation.speaker.TourSpeaker.NotificationSound.NavigationButtonSound
import java.util.concurrent.ArrayBlockingQueue

/**
 * Capacity of the pending queue; add() on a full ArrayBlockingQueue throws IllegalStateException
 * instead of waiting.
 */
private const val SIZE_SOUNDS_TO_PLAY = 50

/**
 * Utterance ids handed to the reader and echoed back in onSentenceRead; they decide which
 * completion callback fires and whether a sentence may be skipped when instructions are muted.
 */
const val NO_SPECIFIC_UTTERANCE = "0"
const val WHERE_AM_I_UTTERANCE = "whereAmI"

class TourSpeaker(
    private val player: ArrivalSoundPlayer,
    private val reader: Reader,
    private val context: Context,
) : Speaker, SentenceListener, SoundListener {

    private lateinit var soundMode: SoundMode
    private val soundsToPlay = ArrayBlockingQueue<Sound>(SIZE_SOUNDS_TO_PLAY)
    /**
     * True from the moment an item is dispatched until the player or reader reports it done, so a
     * second item cannot start on top of it.
     */
    private var isASoundPlaying = false
    /**
     * Fired after every completed or skipped sentence except where-am-I answers; stop() sets it to
     * null.
     */
    private var onSentenceSaid: (() -> Unit)? = null
    /**
     * Fired only when a sentence carrying WHERE_AM_I_UTTERANCE finishes.
     */
    private var onWhereAmIInstructionPlayed: (() -> Unit)? = null

    init {
        // Registers this object as the completion listener of both outputs, so the queue only
        // advances through their callbacks.
        attachPlayerAndReaderListeners()
    }

    private fun attachPlayerAndReaderListeners() {
        player.listener = this
        reader.listener = this
    }

    override fun start(
        onStarted: (() -> Unit)?,
        onSentenceSaid: (() -> Unit)?,
        soundMode: SoundMode,
        speechRate: Float
    ) {
        // onStarted falls back to a no-op; the callback and mode are stored only after
        // reader.start returns.
        reader.start(onStarted ?: {}, speechRate)
        this.onSentenceSaid = onSentenceSaid
        this.soundMode = soundMode
    }

    override fun say(tourSpeakerInstruction: TourSpeakerInstruction) {
        // Both items are queued under the lock so a notification sound and its sentence stay next
        // to each other even when say() is called from several threads.
        synchronized(this) {
            when (tourSpeakerInstruction) {
                is ArrivalSentence -> {
                    soundsToPlay.add(ArrivalSound)
                    soundsToPlay.add(
                        SentenceSound(
                            sentenceString = tourSpeakerInstruction.sentence,
                            utteranceId = NO_SPECIFIC_UTTERANCE
                        )
                    )
                }
                is WhereAmISentence -> {
                    sayWhereAmI(tourSpeakerInstruction.whereAmI)
                }
            }
        }
        // Runs outside the lock; passToNextSound takes it again and does nothing while an item is
        // in flight.
        passToNextSound()
    }

    override fun setOnWhereAmIPlayedListener(onPlayed: () -> Unit) {
        onWhereAmIInstructionPlayed = onPlayed
    }

    private fun sayWhereAmI(whereAmI: WhereAmINavigationResult) {
        soundsToPlay.add(NavigationButtonSound)

        // The string resource is chosen by result type: floor description, POI label, circulation
        // zone, or no position found. Each is filled with the floor level where the type has one.
        val whereAmISentenceText = when (whereAmI) {
            is WithFloorDescription -> {
                context.getString(
                    R.string.where_am_i_template_with_floor_description,
                    whereAmI.floorDescription,
                    whereAmI.floorLevel,
                )
            }

            is WithPoi -> {
                context.getString(
                    R.string.where_am_i_template_without_floor_description,
                    whereAmI.poiLabel,
                    whereAmI.floorLevel
                )
            }

            is CirculationZone -> {
                context.getString(
                    R.string.where_am_i_template_circulation_zone,
                    whereAmI.floorLevel
                )
            }

            PositionNotFound -> {
                context.getString(R.string.where_am_i_template_no_position_found)
            }
        }
        soundsToPlay.add(SentenceSound(
                sentenceString = whereAmISentenceText,
                utteranceId = WHERE_AM_I_UTTERANCE
            ))
    }

    /**
     * Stops both outputs and drops the sentence callback; the queue, the where-am-I callback and
     * isASoundPlaying are left as they are.
     */
    override fun stop() {
        reader.stop()
        player.stop()
        onSentenceSaid = null
    }

    override fun onSoundPlayed() {
        isASoundPlaying = false
        passToNextSound()
    }

    override fun onSentenceRead(utteranceId: String?) {
        isASoundPlaying = false
        // Any other id, including null, is treated as an ordinary sentence and goes to
        // onSentenceSaid.
        if(utteranceId == WHERE_AM_I_UTTERANCE) {
            onWhereAmIInstructionPlayed?.invoke()
            passToNextSound()
        } else {
            onSentenceSaid?.invoke()
            passToNextSound()
        }
    }

    private fun passToNextSound() {
        synchronized(this) {
            if (canPlayNextSound()) {
                playNextSound()
            }
        }
    }

    private fun canPlayNextSound() = soundsToPlay.isNotEmpty() && !isASoundPlaying

    private fun playNextSound() {
        // The flag is set before dispatch. The head is only peeked, and each branch removes it
        // itself.
        isASoundPlaying = true
        when (val sound = soundsToPlay.peek()) {
            is NotificationSound -> playNotificationSound(sound)
            is SentenceSound -> readSentenceSound(sound)
            is NavigationButtonSound -> playNotificationSound(sound)
        }
    }

    private fun playNotificationSound(notificationSound: NotificationSound) {
        // When sounds are muted, the item is dropped and completion is reported at once. This
        // re-enters passToNextSound on the same thread, which is allowed because synchronized
        // locks are reentrant. Example: an ArrivalSentence with sounds muted queues [ArrivalSound,
        // sentence]. ArrivalSound is removed here, onSoundPlayed clears the flag, and the sentence
        // starts straight away.
        if (!soundMode.shouldPlaySound()) {
            soundsToPlay.remove()
            this.onSoundPlayed()
            return
        }

        if (notificationSound == ArrivalSound) {
            player.playArrivalSound()
        } else if (notificationSound == NavigationButtonSound) {
            player.playNavigationButtonSound()
        }

        soundsToPlay.remove()
    }

    private fun readSentenceSound(sentenceSound: SentenceSound) {
        // Generic sentences are skipped when instructions are muted; "where am I" answers are always read
        if (!soundMode.shouldSayInstructions() && listOf(NO_SPECIFIC_UTTERANCE).contains(sentenceSound.utteranceId)) {
            // The skip reports completion as if the sentence had been read, so onSentenceSaid
            // still fires and the queue keeps moving.
            soundsToPlay.remove()
            this.onSentenceRead(sentenceSound.utteranceId)
        } else {
            sentenceSound.sentenceString?.let {
                reader.read(it, sentenceSound.utteranceId)
            }
            soundsToPlay.remove()
        }
    }

    /**
     * Queue element: either a fixed notification sound or a sentence with the utterance id that
     * routes its completion.
     */
    sealed class Sound

    sealed class NotificationSound : Sound() {
        object ArrivalSound : NotificationSound()
        object NavigationButtonSound : NotificationSound()
    }

    /**
     * Only sentenceString is passed to the reader, and utteranceId comes back with its completion.
     */
    data class SentenceSound(
        val sentenceString: String? = null,
        val sentenceStringRes: Int? = null,
        val utteranceId: String
    ) : Sound()
}
