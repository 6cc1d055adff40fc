package com.nordenor.evelity.presentation.scenario.selectplace

/**
 * Both limits are file-private, so only this file reads them.
 */
private const val CLOSE_THRESHOLD_IN_METERS = 1000
private const val MAX_NUMBER_OF_PLACES_TO_DISPLAY = 3
