/*
 * Declares a countdown timer; start's finish callback defaults to doing nothing.
 */
package com.nordenor.evelity.domain.boundary

interface Timer {
    fun initTimer(millisInFuture: Long, countDownInterval: Long)

    fun start(onFinish: () -> Unit = {})

    fun stop()
}
