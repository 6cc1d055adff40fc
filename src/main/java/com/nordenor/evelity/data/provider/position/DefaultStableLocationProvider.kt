package com.nordenor.evelity.data.provider.position

/**
 * All durations are in milliseconds, for example 30000L is 30 seconds.
 */
private const val SHORT_WAITING_TIME_IN_MILLIS = 1000L
private const val FALLBACK_SHORT_WAITING_TIME_IN_MILLIS = 9000L
private const val START_WAITING_TIME = 30000L
private const val POLESTAR_LOCATION_WAITING_TIME = 5000L
