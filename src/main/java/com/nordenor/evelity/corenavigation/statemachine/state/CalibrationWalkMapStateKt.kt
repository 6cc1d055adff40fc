/*
 * Holds file-private timing values: a 1000 ms countdown step and a three-second reinsurance sound
 * interval.
 */
@file:JvmName("CalibrationWalkMapStateKt")

package com.nordenor.evelity.corenavigation.statemachine.state

import kotlin.time.DurationUnit
import kotlin.time.toDuration

private const val COUNT_DOWN_INTERVAL: Long = 1000

private val REINSURANCE_SOUND_INTERVAL = 3.toDuration(DurationUnit.SECONDS)
