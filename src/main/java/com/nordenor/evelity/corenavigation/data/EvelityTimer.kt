/*
 * Counts down with Android's CountDownTimer and runs a caller-supplied callback once time is up.
 * initTimer must run before start or stop, because both use the lateinit timer.
 */
package com.nordenor.evelity.corenavigation.data

import android.os.CountDownTimer

import com.nordenor.evelity.domain.boundary.Timer

class EvelityTimer : Timer {

    private lateinit var timer: CountDownTimer
    private var isRunning = false
    private var onFinish: (() -> Unit)? = null

    override fun initTimer(millisInFuture: Long, countDownInterval: Long) {
        timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisLeft: Long) { isRunning = true }
            override fun onFinish() {
                isRunning = false
                onFinish?.invoke()
            }
        }
    }

    override fun start(onFinish: () -> Unit) {
        this@EvelityTimer.onFinish = onFinish
        // While the timer is ticking, start only swaps in the new callback and does not restart
        // the countdown.
        if (!isRunning) timer.start()
    }

    override fun stop() {
        timer.cancel()
        isRunning = false
        onFinish = null
    }
}
