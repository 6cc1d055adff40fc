package com.nordenor.evelity.corenavigation.statemachine.state

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Creates a Flow that emits a Boolean every [countDownInterval] milliseconds.
 * The Flow emits `true` when the remaining time reaches exactly zero,
 * and `false` for all other emissions.
 *
 * The timer is based on [delay] and is suspend-friendly.
 *
 * @param millisInFuture The total duration of the timer in milliseconds.
 * @param countDownInterval The interval in milliseconds at which to emit updates and trigger ticks.
 *                          Must be greater than 0.
 * @return A [Flow] of [Boolean] values representing the countdown progress.
 */

fun countDownTimerFlow(
    millisInFuture: Long,
    countDownInterval: Long
): Flow<Boolean> = flow {
    var remainingMillis = millisInFuture

    // Immediately emit initial state
    emit(false)

    if (remainingMillis <= 0) {
        // Timer already finished
        if (remainingMillis == 0L) emit(true)
        return@flow
    }

    while (remainingMillis > 0) {
        // Needs countDownInterval above zero, or the loop never ends.
        delay(countDownInterval)
        remainingMillis -= countDownInterval
        // True needs an exact zero: 5000 ms at 1000 ms gives true on the fifth tick, while 4500 ms
        // never gives true.
        if (remainingMillis == 0L) {
            emit(true)
        } else {
            emit(false)
        }
    }
}
