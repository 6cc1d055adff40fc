/*
 * Turns navigation instructions into a first-in-first-out queue of notification sounds and spoken
 * sentences, and plays them one at a time through the sound player and the text reader. say()
 * fills the queue under the object lock, then passToNextSound starts the head item only when
 * nothing is flagged as playing. The player and reader report completion through onSoundPlayed and
 * onSentenceRead, which clear the flag and start the next item, so the queue drains as a chain of
 * callbacks. Recompute and deviation instructions empty the queue and force playback. start must
 * run before anything plays, because soundMode is set there.
 */
package com.nordenor.evelity.navigation.cartography.presentation.speaker

import android.content.Context
import com.nordenor.evelity.corenavigation.boundary.NavigationSoundPlayer
import com.nordenor.evelity.corenavigation.boundary.Reader
import com.nordenor.evelity.corenavigation.boundary.SentenceListener
import com.nordenor.evelity.corenavigation.boundary.SoundListener
import com.nordenor.evelity.corenavigation.boundary.Speaker
import com.nordenor.evelity.corenavigation.boundary.SpeakerInstruction
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.DeviationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.ErrorNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.OutdoorInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.UserInteractionInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.WarningPlatformNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.NoLocationFoundInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.RecomputingFallbackInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.RecomputingInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.WaitingInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.model.NotificationSound
import com.nordenor.evelity.corenavigation.model.NotificationSound.ArrivalSound
import com.nordenor.evelity.corenavigation.model.NotificationSound.InfrastructureSound
import com.nordenor.evelity.corenavigation.model.NotificationSound.NormalInstructionSound
import com.nordenor.evelity.corenavigation.model.NotificationSound.RecomputeSound
import com.nordenor.evelity.corenavigation.model.NotificationSound.ReinsuranceSound
import com.nordenor.evelity.corenavigation.model.SentenceSound
import com.nordenor.evelity.corenavigation.model.Sound
import com.nordenor.evelity.corenavigation.sentence.HeadingReachedSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.model.navigation.SoundDirection
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.model.userpreferences.shouldPlaySound
import com.nordenor.evelity.domain.model.userpreferences.shouldSayInstructions
import java.util.concurrent.ArrayBlockingQueue

/**
 * Registers itself as listener on both the player and the reader at construction, so every
 * completion event comes back into this class.
 */
class NavigationMapSpeaker(
    private val player: NavigationSoundPlayer,
    private val reader: Reader,
    private val context: Context
) : Speaker, SentenceListener, SoundListener {

    /**
     * Holds at most 50 items; ArrayBlockingQueue.add throws IllegalStateException once it is full.
     */
    private val soundsToPlay = ArrayBlockingQueue<Sound>(50)
    /**
     * True from the moment playNextSound starts an item until a player or reader callback reports
     * it finished; canPlayNextSound and isPlaying read it.
     */
    private var isASoundPlaying = false
    /**
     * Set when a moving instruction at End position is queued; onSentenceRead fires
     * onLastInstructionPlayed once the queue is empty, then resets it; recompute and deviation
     * reset it as well.
     */
    private var isLastSoundAlreadyAdded = false
    private var onSentenceSaid: (() -> Unit)? = null
    private var onLastInstructionPlayed: (() -> Unit)? = null
    private var onRecomputeInstructionPlayed: (() -> Unit)? = null

    /**
     * Read by playNotificationSound and readSentenceSound, so start must have been called before
     * any item is played.
     */
    private lateinit var soundMode: SoundMode

    init {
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
        reader.start(onStarted, speechRate)
        this.onSentenceSaid = onSentenceSaid
        this.soundMode = soundMode
    }

    override fun updateSpeechRate(speechRate: Float) {
        reader.updateSpeechRate(speechRate)
    }

    override fun onSoundPlayed() {
        isASoundPlaying = false
        passToNextSound()
    }

    /**
     * Callbacks run in a fixed order: the recompute listener (only for RECOMPUTE_UTTERANCE), then
     * onSentenceSaid, then the arrival check, then the next item starts. The sentence was already
     * removed from the queue when it was handed to the reader, so an empty queue here means that
     * sentence was the last one.
     */
    override fun onSentenceRead(utteranceId: String?) {
        isASoundPlaying = false
        if (utteranceId == RECOMPUTE_UTTERANCE) {
            onRecomputeInstructionPlayed?.invoke()
        }

        onSentenceSaid?.invoke()

        if (isLastInstructionCallbackToTrigger()) {
            isLastSoundAlreadyAdded = false
            onLastInstructionPlayed?.invoke()
        }

        passToNextSound()
    }

    /**
     * With force, the empty and playing checks are skipped, so a newly queued recompute sound
     * starts even while an earlier item is still flagged as playing. It takes the same lock as
     * say.
     */
    private fun passToNextSound(force: Boolean = false) {
        synchronized(this) {
            if (force) {
                playNextSound()
            } else if (canPlayNextSound()) {
                playNextSound()
            }
        }
    }

    private fun canPlayNextSound(): Boolean {
        return soundsToPlay.isNotEmpty() && !isASoundPlaying
    }

    /**
     * Uses peek rather than poll; the head item is removed only after the play or read call has
     * been issued.
     */
    private fun playNextSound() {
        isASoundPlaying = true
        val nextSound = soundsToPlay.peek()
        nextSound?.let {
            when (it) {
                is NotificationSound -> playNotificationSound(it)
                is SentenceSound -> readSentenceSound(it)
            }
        }
    }

    private fun playNotificationSound(notificationSound: NotificationSound) {
        when {
            // When soundMode mutes sounds, the item is dropped and onSoundPlayed is called
            // directly, which moves on to the next item; the return stops the later remove from
            // dropping a second item.
            !soundMode.shouldPlaySound() -> {
                soundsToPlay.remove()
                onSoundPlayed()
                return
            }

            notificationSound is NormalInstructionSound -> {
                player.playNormalInstructionSound(notificationSound.direction)
            }

            notificationSound is InfrastructureSound -> {
                player.playInfrastructureSound(notificationSound.direction)
            }

            notificationSound == ReinsuranceSound -> {
                player.playReinsuranceSound()
            }

            notificationSound == RecomputeSound -> {
                player.playRecomputeSound()
            }

            notificationSound == NotificationSound.ArrivalSound -> {
                player.playArrivalSound()
            }

            notificationSound == NotificationSound.PlatformWarningSound -> {
                player.playPlatformWarningSound()
            }

            notificationSound == NotificationSound.NavigationButtonSound -> {
                player.playNavigationButtonSound()
            }

            notificationSound == NotificationSound.HeadingReachedSound -> {
                player.playHeadingReachedSound()
            }
        }
        // Removes the item just handed to the player; the next item starts only when the player
        // calls onSoundPlayed.
        soundsToPlay.remove()
    }

    private fun readSentenceSound(sentenceSound: SentenceSound) {
        when {
            // Only sentences tagged NO_SPECIFIC_UTTERANCE or RECOMPUTE_UTTERANCE are skipped when
            // instructions are muted. Calling onSentenceRead directly keeps the recompute and
            // arrival callbacks firing as if the sentence had been read.
            !soundMode.shouldSayInstructions() && sentenceSound.utteranceId in listOf(NO_SPECIFIC_UTTERANCE, RECOMPUTE_UTTERANCE) -> {
                soundsToPlay.remove()
                onSentenceRead(sentenceSound.utteranceId)
                return
            }

            else -> {
                sentenceSound.sentenceString?.let { reader.read(it, sentenceSound.utteranceId) }
            }
        }
        soundsToPlay.remove()
    }

    /**
     * Queues items inside the lock, then triggers playback outside it, since passToNextSound takes
     * the lock itself. Only deviation and recompute instructions force playback; TestSpeechRate
     * queues a single sentence, and every other speaker instruction is ignored.
     */
    override fun say(speakerInstruction: SpeakerInstruction) {
        var isRecomputingSound = false
        synchronized(this) {
            when (speakerInstruction) {
                is SpeakerInstruction.NormalSpeakerInstruction -> {
                    computeNavigationSentence(speakerInstruction)
                    isRecomputingSound =
                        speakerInstruction.navigationInstruction in listOf(
                            DeviationInstruction,
                            RecomputingInstruction,
                            RecomputingFallbackInstruction
                        )
                }
                SpeakerInstruction.TestSpeechRate -> {
                    soundsToPlay.add(
                        SentenceSound(
                            context.getString(R.string.settings_preferences_sound_speech_rate_test_sentence),
                            NO_SPECIFIC_UTTERANCE
                        )
                    )
                }
                else -> Unit
            }
        }
        passToNextSound(force = isRecomputingSound)
    }

    /**
     * Each handled case queues a notification sound followed by a sentence. For warnings, title
     * and body are joined by joinToString's default ", " separator, so "Title" and "Body" are
     * spoken as "Title, Body".
     */
    private fun computeNavigationSentence(speakerInstruction: SpeakerInstruction.NormalSpeakerInstruction) {
        val navigationInstruction = speakerInstruction.navigationInstruction

        if (navigationInstruction is StartWarningInstruction) {
            soundsToPlay.add(NotificationSound.PlatformWarningSound)
            val movingNavigationInstructionViewDataWrapper =
                MovingNavigationInstructionViewDataWrapper(navigationInstruction)
            val title = movingNavigationInstructionViewDataWrapper.getTitle(context)
            val sentence = movingNavigationInstructionViewDataWrapper.getSentence(context)
            soundsToPlay.add(SentenceSound(listOf(title, sentence).joinToString(), NO_SPECIFIC_UTTERANCE))
        } else if (navigationInstruction is WarningPlatformNavigationInstruction) {
            soundsToPlay.add(NotificationSound.PlatformWarningSound)
            val title = context.getString(R.string.navigation_warning_instruction_title)
            val sentence = context.getString(R.string.navigation_warning_instruction_content)
            soundsToPlay.add(SentenceSound(listOf(title, sentence).joinToString(), NO_SPECIFIC_UTTERANCE))
        } else when (navigationInstruction) {
            // Clearing drops stale pending items, so the recompute announcement is next in line;
            // say then forces it to start.
            RecomputingInstruction, RecomputingFallbackInstruction -> {
                soundsToPlay.clear()
                isLastSoundAlreadyAdded = false
                soundsToPlay.add(NotificationSound.RecomputeSound)
                soundsToPlay.add(
                    SentenceSound(
                        context.getString(R.string.navigation_first_instruction_recompute),
                        RECOMPUTE_UTTERANCE
                    )
                )
            }

            // Uses NO_SPECIFIC_UTTERANCE, so onRecomputeInstructionPlayed does not fire for a
            // deviation, only for recomputing.
            DeviationInstruction -> {
                soundsToPlay.clear()
                isLastSoundAlreadyAdded = false
                soundsToPlay.add(NotificationSound.RecomputeSound)
                soundsToPlay.add(
                    SentenceSound(
                        context.getString(R.string.navigation_deviation_sentence),
                        NO_SPECIFIC_UTTERANCE
                    )
                )
            }

            is UserInteractionInstruction -> {
                soundsToPlay.add(NotificationSound.NormalInstructionSound())
                soundsToPlay.add(
                    SentenceSound(
                        MovingNavigationInstructionViewDataWrapper(navigationInstruction).getTextToSay(
                            context
                        ),
                        NO_SPECIFIC_UTTERANCE
                    )
                )
            }
            is MovingNavigationInstruction -> {
                handleMovingNavigationInstruction(navigationInstruction)
            }
            is ErrorNavigationInstruction,
            is NoLocationFoundInstruction -> Unit
            is WaitingInstruction -> Unit
            null -> Unit
        }
    }

    /**
     * A reached heading gets HeadingReachedSound instead of a direction-based sound; both paths
     * then queue the spoken text. The last-instruction flag is set only after both items are
     * queued.
     */
    private fun handleMovingNavigationInstruction(navigationInstruction: MovingNavigationInstruction) {
        if (navigationInstruction.isHeadingReached()) {
            soundsToPlay.add(NotificationSound.HeadingReachedSound)
            soundsToPlay.add(
                SentenceSound(
                    MovingNavigationInstructionViewDataWrapper(navigationInstruction).getTextToSay(
                        context
                    ),
                    NO_SPECIFIC_UTTERANCE
                )
            )
        } else {
            soundsToPlay.add(getSoundForMovingInstruction(navigationInstruction))
            soundsToPlay.add(
                SentenceSound(
                    MovingNavigationInstructionViewDataWrapper(navigationInstruction).getTextToSay(
                        context
                    ),
                    NO_SPECIFIC_UTTERANCE
                )
            )
        }
        if (isLastInstruction(navigationInstruction)) {
            isLastSoundAlreadyAdded = true
        }
    }

    private fun getSoundForMovingInstruction(
        navigationInstruction: MovingNavigationInstruction
    ): Sound {
        // Only guidance instructions carry a direction; every other instruction plays toward
        // FRONT.
        val soundDirection =
            (navigationInstruction as? GuidanceNavigationInstruction)?.soundDirection
                ?: SoundDirection.FRONT

        // Checks run in order, so the first match wins: an End-position instruction that has an
        // infrastructure type gets InfrastructureSound, not ArrivalSound, and an outdoor
        // instruction always gets NormalInstructionSound.
        return when {
            navigationInstruction is OutdoorInstruction -> NormalInstructionSound(soundDirection)
            navigationInstruction.infrastructureType != InfrastructureType.NoInfrastructure -> InfrastructureSound(
                soundDirection
            )
            navigationInstruction.type is NavigationInstructionType.Reinsurance -> ReinsuranceSound
            isLastInstruction(navigationInstruction) -> ArrivalSound
            else -> NormalInstructionSound(soundDirection)
        }
    }

    private fun isLastInstruction(navigationInstruction: MovingNavigationInstruction): Boolean {
        return navigationInstruction.positionType is NavigationInstructionPositionType.End
    }

    /**
     * Example: once the End instruction's sound and sentence are queued and the sentence is handed
     * to the reader, the queue is empty, so the callback fires when reading ends. If another
     * instruction was queued after it, the callback waits until that one has been read too.
     */
    private fun isLastInstructionCallbackToTrigger(): Boolean {
        return soundsToPlay.isEmpty() && isLastSoundAlreadyAdded
    }

    /**
     * Both listeners stay until stop clears them; interrupt leaves them in place.
     */
    override fun setOnInstructionPlayedListeners(
        onLastInstructionPlayed: () -> Unit,
        onRecomputeInstructionPlayed: () -> Unit
    ) {
        this.onLastInstructionPlayed = onLastInstructionPlayed
        this.onRecomputeInstructionPlayed = onRecomputeInstructionPlayed
    }

    /**
     * Drops all three callbacks but leaves queued items and flags untouched; a later start
     * restores only onSentenceSaid, so setOnInstructionPlayedListeners must be called again.
     */
    override fun stop() {
        reader.stop()
        player.stop()
        onSentenceSaid = null
        onLastInstructionPlayed = null
        onRecomputeInstructionPlayed = null
    }

    /**
     * Clears only onSentenceSaid; the last-instruction and recompute listeners keep firing.
     */
    override fun interrupt() {
        reader.interrupt()
        onSentenceSaid = null
    }

    override fun isPlaying(): Boolean {
        return isASoundPlaying
    }

    override fun setOnRepeatPlayedListener(onPlayed: () -> Unit) {
        // Do nothing
    }

    override fun setOnWhereAmIPlayedListener(onPlayed: () -> Unit) {
        // Do nothing
    }

    override fun setArrivalPlatformDescriptionPlayedListener(onPlayed: () -> Unit) {
        // Do nothing
    }

    /**
     * Detection relies only on the sentence's runtime type.
     */
    private fun MovingNavigationInstruction.isHeadingReached(): Boolean {
        return sentence is HeadingReachedSentence
    }
}
