package com.nordenor.evelity.corenavigation.data

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.nordenor.evelity.corenavigation.boundary.Vibration

/**
 *  Vibration device.
 *
 */
class EvelityVibration(val context: Context): Vibration {

    private val vibratorService = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     *  Several short vibrations.
     */
    override fun vibrateForRecomputing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibratorService.vibrate(createRepeatedVibrationEffect(3))
        } else {
            // Before API 26, repeatTimes 2 gives three pairs, 690 ms in all; -1 means the pattern
            // is not repeated.
            vibratorService.vibrate(createTimingsPattern(2), -1)
        }
    }

    override fun stopVibration() = vibratorService.cancel()

    /**
     * Creates a [VibrationEffect] for API level >= 26 with [VIBRATION_DURATION_IN_MILLIS] for
     * the vibration duration and [VIBRATION_OFF_DURATION_IN_MILLIS] for the duration of the pause between
     * the vibrations. [repeatTimes] will repeat the vibration chain.
     *
     * @param repeatTimes The amount of repetitions.
     */
    private fun createRepeatedVibrationEffect(repeatTimes: Int) : VibrationEffect {
        val timings = mutableListOf<Long>()
        val amplitude = mutableListOf<Int>()
        // The range 0..repeatTimes is inclusive, so repeatTimes 3 gives four off/on pairs: eight
        // timings, 4 × (80 + 150) = 920 ms.
        for(i in 0..repeatTimes) {
            timings.add(VIBRATION_OFF_DURATION_IN_MILLIS)
            timings.add(VIBRATION_DURATION_IN_MILLIS)
            amplitude.add(0)
            amplitude.add(VibrationEffect.DEFAULT_AMPLITUDE)
        }

        // Zero amplitudes keep the off segments silent; timings and amplitudes stay the same
        // length because each pass adds to both. -1 plays the waveform once.
        return VibrationEffect.createWaveform(timings.toLongArray(), amplitude.toIntArray(), -1)
    }

    /**
     * Creates a pattern for [Vibrator.vibrate] with [VIBRATION_DURATION_IN_MILLIS] for
     * the vibration duration and [VIBRATION_OFF_DURATION_IN_MILLIS] for the duration of the pause between
     * the vibrations. [repeatTimes] will repeat the vibration chain.
     *
     * @param repeatTimes The amount of repetitions.
     */
    private fun createTimingsPattern(repeatTimes: Int) : LongArray {
        val timings = mutableListOf<Long>()
        // Legacy patterns alternate off and on durations starting with off, so each pair leads
        // with the 80 ms pause.
        for(i in 0..repeatTimes) {
            timings.add(VIBRATION_OFF_DURATION_IN_MILLIS)
            timings.add(VIBRATION_DURATION_IN_MILLIS)
        }

        return timings.toLongArray()
    }
    companion object {
        /**
         *  Duration of a single vibration in milliseconds.
         */
        private const val VIBRATION_DURATION_IN_MILLIS = 150L
        /**
         *  Duration between two vibrations in milliseconds.
         */
        private const val VIBRATION_OFF_DURATION_IN_MILLIS = 80L
    }
}
