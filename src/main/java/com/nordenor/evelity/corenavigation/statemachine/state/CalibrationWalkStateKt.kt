/*
 * Internal calibration walk timings: a 1000 ms countdown step, a 3 s reinsurance sound period and
 * a 12 s instruction repeat.
 */
@file:JvmName("CalibrationWalkStateKt")

package com.nordenor.evelity.corenavigation.statemachine.state

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal const val COUNT_DOWN_INTERVAL: Long = 1000

internal val REINSURANCE_SOUND_INTERVAL = 3.toDuration(DurationUnit.SECONDS)

internal val REINSURANCE_INSTRUCTION_INTERVAL = 12.toDuration(DurationUnit.SECONDS)
