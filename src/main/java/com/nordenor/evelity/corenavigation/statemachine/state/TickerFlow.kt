/*
 * Builds a cold flow that emits Unit once per period, first after initialDelay (one period by
 * default), and never completes on its own.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

fun tickerFlow(
    period: Duration,
    initialDelay: Duration = period,
): Flow<Unit> =
    flow {
        delay(initialDelay)
        while (true) {
            emit(Unit)
            delay(period)
        }
    }
