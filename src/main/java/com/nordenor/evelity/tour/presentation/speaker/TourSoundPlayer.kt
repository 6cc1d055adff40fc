/*
 * Plays two short cues, an arrival sound and a navigation button sound, through a SoundPool tagged
 * for navigation guidance. It tells the SoundListener a fixed time after each play starts. Both
 * samples load asynchronously in init. Until both load callbacks have fired, a play request is
 * parked in soundIdToPlay and played as soon as loading ends. stop releases the pool and drops the
 * listener.
 */
package com.nordenor.evelity.tour.presentation.speaker

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.Log
import com.nordenor.evelity.corenavigation.boundary.ArrivalSoundPlayer
import com.nordenor.evelity.corenavigation.boundary.SoundListener
import com.nordenor.evelity.coreui.R
import java.util.Timer
import java.util.TimerTask

internal class TourSoundPlayer(val context: Context) : ArrivalSoundPlayer {

    private val soundPool: SoundPool

    private val arrivalSoundId: Int
    private val navigationButtonSoundId: Int

    private var areSoundsLoaded = false

    /**
     * Counts load-complete callbacks; the threshold of 2 matches the two samples loaded in init.
     */
    private var loadedSampleCount = 0

    /**
     * Holds at most one pending request, so a second call before loading ends replaces the first.
     */
    private var soundIdToPlay: Int? = null

    override var listener: SoundListener? = null

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // Up to five sounds may play at once.
        soundPool = SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(audioAttributes)
            .build()

        // The flag turns true once both completion callbacks have arrived, whatever their status.
        soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            Log.d("EvelitySoundPlayer", "load status of $sampleId is $status")
            loadedSampleCount++
            if (loadedSampleCount < 2) return@setOnLoadCompleteListener
            areSoundsLoaded = true
            // Cleared before playing so the parked sound plays only once.
            val pendingSoundId = soundIdToPlay
            soundIdToPlay = null
            pendingSoundId?.let { safelyPlay(it) }
        }

        // load returns the sample id at once; the completion callback above arrives later.
        arrivalSoundId = soundPool.load(context, R.raw.arrival_sound, 1)
        navigationButtonSoundId = soundPool.load(context, R.raw.navigation_button_sound, 1)
    }

    override fun playArrivalSound() {
        safelyPlay(arrivalSoundId)
    }

    override fun playNavigationButtonSound() {
        safelyPlay(navigationButtonSoundId)
    }

    private fun safelyPlay(soundId: Int) {
        if (areSoundsLoaded) play(soundId)
        else this.soundIdToPlay = soundId
    }

    private fun play(soundId: Int) {
        // Full left and right volume, priority 1, no loop (0) and normal rate (1).
        soundPool.play(soundId, 1F, 1F, 1, 0, 1F)

        val soundDurationInMillis = getSoundDurationInMillisOf()

        // A new Timer per play runs onSoundPlayed on the timer's own thread 600 ms after start, so
        // the listener is not called on the caller's thread.
        Timer()
            .schedule(
                object : TimerTask() {
                    override fun run() {
                        onSoundPlayed()
                    }
                },
                soundDurationInMillis,
            )
    }

    private fun onSoundPlayed() {
        listener?.onSoundPlayed()
    }

    override fun stop() {
        soundPool.release()
        listener = null
    }

    // Every sound is assumed to last the same fixed duration.
    private fun getSoundDurationInMillisOf(): Long {
        return INSTRUCTION_SOUND_DURATION_IN_MILLIS
    }
}
