/*
 * Turns speaker instructions into a queue of notification sounds and spoken sentences, then plays
 * them one at a time through the sound player and the text reader. Each say call appends items
 * under a lock and then tries to start the item at the head of the queue. The player and the
 * reader report completion through onSoundPlayed and onSentenceRead, which clear the playing flag
 * and start the next item, so playback advances by callbacks rather than by a loop. The queue, the
 * playing flag and the last-instruction flag are the shared state. start must run before any item
 * is dispatched, because the sound mode it sets is read at dispatch time.
 */
package com.nordenor.evelity.corenavigation.speaker

import android.content.Context
import com.nordenor.evelity.corenavigation.boundary.NavigationSoundPlayer
import com.nordenor.evelity.corenavigation.boundary.Reader
import com.nordenor.evelity.corenavigation.boundary.SentenceListener
import com.nordenor.evelity.corenavigation.boundary.SoundListener
import com.nordenor.evelity.corenavigation.boundary.Speaker
import com.nordenor.evelity.corenavigation.boundary.SpeakerInstruction
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.model.NotificationSound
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

class NavigationSpeaker(
    private val player: NavigationSoundPlayer,
    private val reader: Reader,
    private val context: Context,
) : Speaker,
    SentenceListener,
    SoundListener {

    /**
     * Set by start. This lateinit property is read by playNotificationSound and readSentenceSound,
     * so dispatching any item before start throws UninitializedPropertyAccessException.
     */
    private lateinit var soundMode: SoundMode

    private var onSentenceSaid: (() -> Unit)? = null
    private var onLastInstructionPlayed: (() -> Unit)? = null
    private var onRepeatInstructionPlayed: (() -> Unit)? = null
    private var onRecomputeInstructionPlayed: (() -> Unit)? = null
    private var onWhereAmIInstructionPlayed: (() -> Unit)? = null
    private var onArrivalPlatformDescriptionPlayed: (() -> Unit)? = null

    /**
     * True from the moment an item is dispatched until the player or reader reports completion. It
     * blocks non-forced playback and is the value isPlaying returns.
     */
    private var isASoundPlaying: Boolean = false

    /**
     * Holds pending items in play order. The head stays in the queue while it is dispatched and is
     * removed right after the player or reader call. add throws IllegalStateException when 50
     * items are already waiting.
     */
    private val soundsToPlay = ArrayBlockingQueue<Sound>(50)
    /**
     * Set when an End-position moving instruction has been queued. It is reset when the
     * last-instruction callback fires, or when a deviation or recompute clears the queue.
     */
    private var isLastSoundAlreadyAdded: Boolean = false

    init {
        // Registers this object as both listeners, so that the completion of each sound or
        // sentence comes back here and drives the queue.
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
        speechRate: Float,
    ) {
        // Starts the reader with the given rate and start callback, then stores the sentence
        // callback and the sound mode that decides muting.
        reader.start(
            onStarted = onStarted,
            speechRate = speechRate,
        )
        this.onSentenceSaid = onSentenceSaid
        this.soundMode = soundMode
    }

    override fun updateSpeechRate(speechRate: Float) {
        reader.updateSpeechRate(speechRate = speechRate)
    }

    /**
     * Called by the player when a notification sound ends, and also called directly for muted
     * sounds; it frees the slot and moves on to the next item.
     */
    override fun onSoundPlayed() {
        isASoundPlaying = false
        passToNextSound()
    }

    /**
     * Routes reader completion by utterance id. Repeat, where-am-i and arrival-description
     * sentences run only their own callback and then advance. Recompute runs its callback and then
     * falls through to the general handling below, the same as untagged sentences.
     */
    override fun onSentenceRead(utteranceId: String?) {
        isASoundPlaying = false
        when (utteranceId) {
            REPEAT_UTTERANCE -> {
                onRepeatInstructionPlayed?.invoke()
                passToNextSound()
                return
            }
            RECOMPUTE_UTTERANCE -> onRecomputeInstructionPlayed?.invoke()
            WHERE_AM_I_UTTERANCE -> {
                onWhereAmIInstructionPlayed?.invoke()
                passToNextSound()
                return
            }
            ARRIVAL_PLATFORM_DESCRIPTION_UTTERANCE -> {
                onArrivalPlatformDescriptionPlayed?.invoke()
                passToNextSound()
                return
            }
        }
        // Reached for NO_SPECIFIC_UTTERANCE, RECOMPUTE_UTTERANCE, null and any other id.
        onSentenceSaid?.invoke()
        // Example: the final instruction queues ArrivalSound and then its sentence, and sets the
        // flag. When that sentence ends the queue is empty, so the callback fires once and the
        // flag resets.
        if (isLastInstructionCallbackToTrigger()) {
            isLastSoundAlreadyAdded = false
            onLastInstructionPlayed?.invoke()
        }
        passToNextSound()
    }

    private fun isLastInstructionCallbackToTrigger(): Boolean {
        return soundsToPlay.isEmpty() && isLastSoundAlreadyAdded
    }

    /**
     * The queue is changed under the lock. Playback is started after the lock is released, through
     * passToNextSound, which takes the same lock again.
     */
    override fun say(speakerInstruction: SpeakerInstruction) {
        var shouldForcePlay: Boolean
        synchronized(this) {
            when (speakerInstruction) {
                is SpeakerInstruction.TestSpeechRate -> {
                    // The test sentence is untagged, so it is skipped when instructions are muted,
                    // and its completion fires the general sentence callback.
                    soundsToPlay.add(
                        SentenceSound(
                            sentenceString = context.getString(R.string.settings_preferences_sound_speech_rate_test_sentence),
                            utteranceId = NO_SPECIFIC_UTTERANCE,
                        ),
                    )
                    shouldForcePlay = false
                }
                is SpeakerInstruction.NormalSpeakerInstruction -> {
                    computeNavigationSentence(speakerInstruction)
                    // Deviation and recomputing sounds are played even if another sound is playing
                    shouldForcePlay = listOf(
                        NavigationInstruction.DeviationInstruction,
                        NavigationInstruction.RecomputingInstruction,
                        NavigationInstruction.RecomputingFallbackInstruction,
                    ).contains(speakerInstruction.navigationInstruction)
                }
                is SpeakerInstruction.WhereAmISpeakerInstruction -> {
                    // The button sound is queued ahead of the where-am-i sentence, so it plays
                    // first.
                    soundsToPlay.add(
                        NotificationSound.NavigationButtonSound,
                    )
                    sayWhereAmISpeakerInstruction(speakerInstruction)
                    shouldForcePlay = false
                }
                is SpeakerInstruction.StartWalking -> {
                    soundsToPlay.add(
                        NotificationSound.StartWalkingSound,
                    )
                    shouldForcePlay = false
                }
                is SpeakerInstruction.ArrivalPlatformDescription -> {
                    // The tag makes its completion run only the arrival-description callback, and
                    // the sentence is read even when instructions are muted.
                    soundsToPlay.add(
                        SentenceSound(
                            sentenceString = speakerInstruction.description,
                            utteranceId = ARRIVAL_PLATFORM_DESCRIPTION_UTTERANCE,
                        ),
                    )
                    shouldForcePlay = false
                }
            }
        }
        passToNextSound(shouldForcePlay)
    }

    /**
     * Appends a leading notification sound and a sentence for each instruction type. On a repeat
     * the sentence is tagged REPEAT_UTTERANCE, and in the branches that use soundToPlayOnRepeat
     * the leading sound becomes the navigation button sound. Otherwise the null id falls back to
     * the default tag of each branch.
     */
    private fun computeNavigationSentence(speakerInstruction: SpeakerInstruction.NormalSpeakerInstruction) {
        val utteranceId: String? = if (speakerInstruction.isRepeatInstruction) REPEAT_UTTERANCE else null
        val soundToPlayOnRepeat: Sound? = if (speakerInstruction.isRepeatInstruction) {
            NotificationSound.NavigationButtonSound
        } else {
            null
        }
        // Kotlin takes the first matching branch, so the warning-platform and user-interaction
        // subtypes must stay above the general MovingNavigationInstruction branch, or they would
        // be handled as ordinary moving instructions.
        when (val navigationInstruction = speakerInstruction.navigationInstruction) {
            is NavigationInstruction.MovingNavigationInstruction.WarningPlatformNavigationInstruction -> {
                // On a repeat the button sound replaces the platform warning sound. The title and
                // content strings are joined with the default ", " separator.
                soundsToPlay.add(soundToPlayOnRepeat ?: NotificationSound.PlatformWarningSound)
                val warningSentence = listOf(
                    context.getString(R.string.navigation_warning_instruction_title),
                    context.getString(R.string.navigation_warning_instruction_content),
                ).joinToString()
                soundsToPlay.add(
                    SentenceSound(
                        sentenceString = warningSentence,
                        utteranceId = utteranceId ?: NO_SPECIFIC_UTTERANCE,
                    ),
                )
            }
            is NavigationInstruction.MovingNavigationInstruction.UserInteractionInstruction -> {
                soundsToPlay.add(soundToPlayOnRepeat ?: NotificationSound.NormalInstructionSound())
                soundsToPlay.add(
                    SentenceSound(
                        sentenceString = MovingNavigationInstructionViewDataWrapper(navigationInstruction)
                            .getTextToSay(context),
                        utteranceId = utteranceId ?: NO_SPECIFIC_UTTERANCE,
                    ),
                )
            }
            is NavigationInstruction.MovingNavigationInstruction -> {
                handleMovingNavigationInstruction(
                    navigationInstruction = navigationInstruction,
                    isRepeatInstruction = speakerInstruction.isRepeatInstruction,
                    utteranceId = utteranceId,
                )
            }
            // Clearing drops every instruction not yet played and the pending last-instruction
            // flag, so only the recompute sound and sentence remain, and say then force-plays
            // them. When not a repeat, the sentence carries RECOMPUTE_UTTERANCE, so its completion
            // triggers the recompute callback.
            NavigationInstruction.RecomputingInstruction, NavigationInstruction.RecomputingFallbackInstruction -> {
                soundsToPlay.clear()
                isLastSoundAlreadyAdded = false
                soundsToPlay.add(soundToPlayOnRepeat ?: NotificationSound.RecomputeSound)
                soundsToPlay.add(
                    SentenceSound(
                        sentenceString = context.getString(R.string.navigation_first_instruction_recompute),
                        utteranceId = utteranceId ?: RECOMPUTE_UTTERANCE,
                    ),
                )
            }
            // Clears the queue the same way as recompute. The sentence stays untagged here, so its
            // completion fires only the general sentence callback.
            NavigationInstruction.DeviationInstruction -> {
                soundsToPlay.clear()
                isLastSoundAlreadyAdded = false
                soundsToPlay.add(soundToPlayOnRepeat ?: NotificationSound.RecomputeSound)
                soundsToPlay.add(
                    SentenceSound(
                        sentenceString = context.getString(R.string.navigation_deviation_sentence_with_resume),
                        utteranceId = utteranceId ?: NO_SPECIFIC_UTTERANCE,
                    ),
                )
            }
            // Nothing is queued for these. say still calls passToNextSound, which only resumes
            // whatever is already waiting.
            NavigationInstruction.ErrorNavigationInstruction,
            NavigationInstruction.NoLocationFoundInstruction,
            -> Unit
            NavigationInstruction.WaitingInstruction, null -> Unit
        }
    }

    /**
     * Queues a sound and a sentence for an ordinary moving instruction. Whichever branch ran, it
     * then sets the last-instruction flag if the instruction is at the End position.
     */
    private fun handleMovingNavigationInstruction(
        navigationInstruction: NavigationInstruction.MovingNavigationInstruction,
        isRepeatInstruction: Boolean,
        utteranceId: String?,
    ) {
        when {
            // Repeating the first instruction reads a fixed repeat sentence instead of the text of
            // the instruction.
            isRepeatFirstInstruction(navigationInstruction, isRepeatInstruction) -> {
                soundsToPlay.add(
                    NotificationSound.NavigationButtonSound,
                )
                soundsToPlay.add(
                    SentenceSound(
                        sentenceString = context.getString(R.string.navigation_first_instruction_repeat),
                        utteranceId = REPEAT_UTTERANCE,
                    ),
                )
            }
            // A reached heading uses its own sound even on a repeat, but the sentence still gets
            // the repeat tag when one is set.
            navigationInstruction.isHeadingReached() -> {
                soundsToPlay.add(NotificationSound.HeadingReachedSound)
                soundsToPlay.add(
                    SentenceSound(
                        sentenceString = MovingNavigationInstructionViewDataWrapper(navigationInstruction)
                            .getTextToSay(context),
                        utteranceId = utteranceId ?: NO_SPECIFIC_UTTERANCE,
                    ),
                )
            }
            else -> {
                soundsToPlay.add(
                    getSoundForMovingInstruction(
                        navigationInstruction = navigationInstruction,
                        isARepeatInstruction = isRepeatInstruction,
                    ),
                )
                soundsToPlay.add(
                    SentenceSound(
                        sentenceString = MovingNavigationInstructionViewDataWrapper(navigationInstruction)
                            .getTextToSay(context),
                        utteranceId = utteranceId ?: NO_SPECIFIC_UTTERANCE,
                    ),
                )
            }
        }
        if (navigationInstruction.isLastInstruction()) {
            isLastSoundAlreadyAdded = true
        }
    }

    private fun isRepeatFirstInstruction(
        navigationInstruction: NavigationInstruction.MovingNavigationInstruction,
        isRepeatInstruction: Boolean,
    ) = navigationInstruction is NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction &&
        isRepeatInstruction

    /**
     * Picks the leading sound by priority, and a repeat always gets the button sound. Example: a
     * non-outdoor guidance instruction at the End position with an infrastructure type gets
     * InfrastructureSound in its own direction, not ArrivalSound, because infrastructure is
     * checked first.
     */
    private fun getSoundForMovingInstruction(
        navigationInstruction: NavigationInstruction.MovingNavigationInstruction,
        isARepeatInstruction: Boolean,
    ): Sound {
        if (isARepeatInstruction) {
            return NotificationSound.NavigationButtonSound
        }
        // as? yields null for instructions that are not guidance instructions, so they use FRONT.
        val soundDirection =
            (navigationInstruction as? NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction)?.soundDirection
                ?: SoundDirection.FRONT
        return when {
            navigationInstruction is NavigationInstruction.MovingNavigationInstruction.OutdoorInstruction -> {
                NotificationSound.NormalInstructionSound(
                    direction = soundDirection,
                )
            }
            navigationInstruction.infrastructureType != InfrastructureType.NoInfrastructure -> {
                NotificationSound.InfrastructureSound(
                    direction = soundDirection,
                )
            }
            navigationInstruction.type is NavigationInstructionType.Reinsurance -> NotificationSound.ReinsuranceSound
            navigationInstruction.isLastInstruction() -> NotificationSound.ArrivalSound
            else -> {
                NotificationSound.NormalInstructionSound(
                    direction = soundDirection,
                )
            }
        }
    }

    /**
     * Every variant shares WHERE_AM_I_UTTERANCE, so each is read even when instructions are muted,
     * and its completion runs only the where-am-i callback.
     */
    private fun sayWhereAmISpeakerInstruction(speakerInstruction: SpeakerInstruction.WhereAmISpeakerInstruction) {
        soundsToPlay.add(
            SentenceSound(
                sentenceString = when (speakerInstruction) {
                    is SpeakerInstruction.WhereAmISpeakerInstruction.WithFloorDescription -> context.getString(
                        R.string.where_am_i_template_with_floor_description,
                        speakerInstruction.floorDescription,
                        speakerInstruction.floorLevel,
                    )
                    is SpeakerInstruction.WhereAmISpeakerInstruction.WithPoi -> context.getString(
                        R.string.where_am_i_template_without_floor_description,
                        speakerInstruction.poiLabel,
                        speakerInstruction.floorLevel,
                    )
                    is SpeakerInstruction.WhereAmISpeakerInstruction.CirculationZone -> context.getString(
                        R.string.where_am_i_template_circulation_zone,
                        speakerInstruction.floorLevel,
                    )
                    SpeakerInstruction.WhereAmISpeakerInstruction.PositionNotFound ->
                        context.getString(R.string.where_am_i_template_no_position_found)
                },
                utteranceId = WHERE_AM_I_UTTERANCE,
            ),
        )
    }

    private fun NavigationInstruction.MovingNavigationInstruction.isLastInstruction(): Boolean {
        return positionType is NavigationInstructionPositionType.End
    }

    private fun NavigationInstruction.MovingNavigationInstruction.isHeadingReached(): Boolean {
        return sentence is HeadingReachedSentence
    }

    /**
     * A forced call dispatches the head even while another item is playing. Otherwise the head
     * starts only when the queue is non-empty and nothing is playing. The JVM lock is reentrant,
     * so the nested call made by the shortcut for muted items does not block.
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

    private fun playNextSound() {
        // The flag is set before dispatch, so that completion callbacks and isPlaying see the item
        // as running.
        isASoundPlaying = true
        when (val soundToPlay = soundsToPlay.peek()) {
            is NotificationSound -> playNotificationSound(soundToPlay)
            is SentenceSound -> readSentenceSound(soundToPlay)
            null -> return
        }
    }

    private fun playNotificationSound(notificationSound: NotificationSound) {
        // When sounds are muted, the item is dropped and completion is simulated, which continues
        // straight on to the next item.
        if (!soundMode.shouldPlaySound()) {
            soundsToPlay.remove()
            onSoundPlayed()
            return
        }
        when (notificationSound) {
            is NotificationSound.NormalInstructionSound -> player.playNormalInstructionSound(notificationSound.direction)
            is NotificationSound.InfrastructureSound -> player.playInfrastructureSound(notificationSound.direction)
            NotificationSound.PlatformWarningSound -> player.playPlatformWarningSound()
            NotificationSound.ReinsuranceSound -> player.playReinsuranceSound()
            NotificationSound.RecomputeSound -> player.playRecomputeSound()
            NotificationSound.ArrivalSound -> player.playArrivalSound()
            NotificationSound.NavigationButtonSound -> player.playNavigationButtonSound()
            NotificationSound.HeadingReachedSound -> player.playHeadingReachedSound()
            NotificationSound.StartWalkingSound -> player.playStartWalkingSound()
        }
        soundsToPlay.remove()
    }

    private fun readSentenceSound(sentenceSound: SentenceSound) {
        // Muting instructions skips only untagged and recompute sentences, while repeat,
        // where-am-i and arrival-description sentences are still read. Skipped sentences go
        // through onSentenceRead, so their callbacks still fire.
        if (!soundMode.shouldSayInstructions() && listOf(
                NO_SPECIFIC_UTTERANCE,
                RECOMPUTE_UTTERANCE,
            ).contains(sentenceSound.utteranceId)
        ) {
            soundsToPlay.remove()
            onSentenceRead(sentenceSound.utteranceId)
            return
        }
        sentenceSound.sentenceString?.let {
            reader.read(
                sentence = it,
                utteranceId = sentenceSound.utteranceId,
            )
        }
        soundsToPlay.remove()
    }

    /**
     * Both callbacks are run from onSentenceRead: the recompute one on a RECOMPUTE_UTTERANCE
     * completion, and the last-instruction one when the queue has drained after an End
     * instruction.
     */
    override fun setOnInstructionPlayedListeners(
        onLastInstructionPlayed: () -> Unit,
        onRecomputeInstructionPlayed: () -> Unit,
    ) {
        this.onLastInstructionPlayed = onLastInstructionPlayed
        this.onRecomputeInstructionPlayed = onRecomputeInstructionPlayed
    }

    override fun setOnWhereAmIPlayedListener(onPlayed: () -> Unit) {
        this.onWhereAmIInstructionPlayed = onPlayed
    }

    override fun setOnRepeatPlayedListener(onPlayed: () -> Unit) {
        this.onRepeatInstructionPlayed = onPlayed
    }

    override fun setArrivalPlatformDescriptionPlayedListener(onPlayed: () -> Unit) {
        this.onArrivalPlatformDescriptionPlayed = onPlayed
    }

    /**
     * Stops both outputs and clears the sentence, last-instruction, recompute and where-am-i
     * callbacks.
     */
    override fun stop() {
        reader.stop()
        player.stop()
        onSentenceSaid = null
        onLastInstructionPlayed = null
        onRecomputeInstructionPlayed = null
        onWhereAmIInstructionPlayed = null
    }

    /**
     * Interrupts only the reader and drops only the sentence callback.
     */
    override fun interrupt() {
        reader.interrupt()
        onSentenceSaid = null
    }

    override fun isPlaying(): Boolean {
        return isASoundPlaying
    }
}
