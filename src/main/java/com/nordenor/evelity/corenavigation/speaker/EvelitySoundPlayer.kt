/*
 * Plays navigation cue sounds from a SoundPool and tells the listener, after a fixed delay, that
 * each cue finished. Init starts loading thirteen clips. Until every load has completed, a play
 * request is only remembered, and only the latest one is kept; it plays once loading ends. Each
 * play starts a Timer that fires onSoundPlayed after 600 ms, or 300 ms for the recompute cue,
 * whatever the clip's real length. stop releases the pool and drops the listener.
 */
package com.nordenor.evelity.corenavigation.speaker

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.nordenor.evelity.corenavigation.boundary.NavigationSoundPlayer
import com.nordenor.evelity.corenavigation.boundary.SoundListener
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.model.navigation.SoundDirection
import com.nordenor.evelity.domain.model.navigation.SoundDirection.FRONT
import com.nordenor.evelity.domain.model.navigation.SoundDirection.LEFT
import com.nordenor.evelity.domain.model.navigation.SoundDirection.RIGHT
import java.util.Timer
import java.util.TimerTask

class EvelitySoundPlayer(val context: Context) : NavigationSoundPlayer {
    /**
     * Holds at most one pending request; a second call before loading ends replaces the first.
     */
    private var soundIdToPlay: Int? = null
    /**
     * Set once by the load listener and never reset.
     */
    private var areSoundsLoaded = false
    /**
     * Counts completion callbacks without checking their status, so a failed load still counts
     * toward thirteen.
     */
    private var loadedSoundCount = 0
    private val soundPool: SoundPool
    /**
     * Ids returned by load; each is valid only for this pool.
     */
    private val instructionFrontSoundId: Int
    private val instructionLeftSoundId: Int
    private val instructionRightSoundId: Int
    private val infrastructureFrontSoundId: Int
    private val infrastructureLeftSoundId: Int
    private val infrastructureRightSoundId: Int
    private val reinsuranceSoundId: Int
    private val recomputeSoundId: Int
    private val arrivalSoundId: Int
    private val platformWarningSoundId: Int
    private val navigationButtonSoundId: Int
    private val headingReachedSoundId: Int
    private val startWalkingSoundId: Int
    override var listener: SoundListener? = null

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // At most five clips sound at once; the usage marks them as navigation guidance audio.
        soundPool = SoundPool.Builder().setMaxStreams(5).setAudioAttributes(audioAttributes).build()

        // Play the sound requested before loading finished, only once
        soundPool.setOnLoadCompleteListener { _, _, _ ->
            loadedSoundCount++
            // All thirteen sounds loaded below must be ready before playing.
            if (loadedSoundCount < 13) return@setOnLoadCompleteListener
            areSoundsLoaded = true
            // The pending id is cleared before playing, so it plays at most once.
            soundIdToPlay?.let {
                soundIdToPlay = null
                safelyPlay(it)
            }
        }

        // The load listener is already registered, so none of these thirteen completions can be
        // missed.
        instructionFrontSoundId = soundPool.load(context, R.raw.instruction_front_sound, 1)
        instructionLeftSoundId = soundPool.load(context, R.raw.instruction_left_sound, 1)
        instructionRightSoundId = soundPool.load(context, R.raw.instruction_right_sound, 1)
        infrastructureFrontSoundId = soundPool.load(context, R.raw.infrastructure_front_sound, 1)
        infrastructureLeftSoundId = soundPool.load(context, R.raw.infrastructure_left_sound, 1)
        infrastructureRightSoundId = soundPool.load(context, R.raw.infrastructure_right_sound, 1)
        reinsuranceSoundId = soundPool.load(context, R.raw.reinsurance_sound, 1)
        recomputeSoundId = soundPool.load(context, R.raw.recompute_sound, 1)
        arrivalSoundId = soundPool.load(context, R.raw.arrival_sound, 1)
        platformWarningSoundId = soundPool.load(context, R.raw.platform_warning_sound, 1)
        navigationButtonSoundId = soundPool.load(context, R.raw.navigation_button_sound, 1)
        headingReachedSoundId = soundPool.load(context, R.raw.heading_reached_sound, 1)
        startWalkingSoundId = soundPool.load(context, R.raw.start_walking_sound, 1)
    }

    /**
     * Directions other than FRONT, LEFT and RIGHT play nothing and so never start a timer or
     * notify the listener.
     */
    override fun playNormalInstructionSound(soundDirection: SoundDirection) {
        when (soundDirection) {
            FRONT -> safelyPlay(instructionFrontSoundId)
            LEFT -> safelyPlay(instructionLeftSoundId)
            RIGHT -> safelyPlay(instructionRightSoundId)
            else -> Unit
        }
    }

    /**
     * Same direction mapping as above, using the infrastructure clips.
     */
    override fun playInfrastructureSound(soundDirection: SoundDirection) {
        when (soundDirection) {
            FRONT -> safelyPlay(infrastructureFrontSoundId)
            LEFT -> safelyPlay(infrastructureLeftSoundId)
            RIGHT -> safelyPlay(infrastructureRightSoundId)
            else -> Unit
        }
    }

    /**
     * Each single cue goes through safelyPlay, so it is deferred while loading is incomplete.
     */
    override fun playReinsuranceSound() = safelyPlay(reinsuranceSoundId)

    override fun playRecomputeSound() = safelyPlay(recomputeSoundId)

    override fun playArrivalSound() = safelyPlay(arrivalSoundId)

    override fun playPlatformWarningSound() = safelyPlay(platformWarningSoundId)

    override fun playNavigationButtonSound() = safelyPlay(navigationButtonSoundId)

    override fun playHeadingReachedSound() = safelyPlay(headingReachedSoundId)

    override fun playStartWalkingSound() = safelyPlay(startWalkingSoundId)

    /**
     * Example: playArrivalSound during loading stores arrivalSoundId; if playRecomputeSound
     * follows before the thirteenth load, only the recompute cue plays.
     */
    private fun safelyPlay(soundId: Int) {
        if (areSoundsLoaded) play(soundId)
        else soundIdToPlay = soundId
    }

    private fun play(soundId: Int) {
        // Full volume on both channels, priority 1, no loop and normal rate.
        soundPool.play(soundId, 1F, 1F, 1, 0, 1F)
        // The delay is a fixed estimate, not measured from the clip.
        val monitorTime = getSoundDurationInMillisOf(soundId)
        // A new Timer for each play; the listener call runs on that timer's thread, not the
        // caller's.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                onSoundPlayed()
            }
        }, monitorTime)
    }

    /**
     * recomputeSoundId maps to 300 ms; every other id maps to 600 ms.
     */
    private fun getSoundDurationInMillisOf(soundId: Int): Long =
        if (soundId == recomputeSoundId) RECOMPUTE_SOUND_DURATION_IN_MILLIS else INSTRUCTION_SOUND_DURATION_IN_MILLIS

    /**
     * The listener is read when the timer fires, so a timer still pending after stop finds null
     * and notifies nobody.
     */
    private fun onSoundPlayed() {
        listener?.onSoundPlayed()
    }

    /**
     * Releasing frees every loaded clip; timers already scheduled still fire but find no listener.
     */
    override fun stop() {
        soundPool.release()
        listener = null
    }
}
