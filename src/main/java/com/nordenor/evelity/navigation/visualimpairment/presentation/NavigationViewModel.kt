package com.nordenor.evelity.navigation.visualimpairment.presentation

private const val COUNT_DOWN_INTERVAL = 1000L
/**
 * 25000 ms in 1000 ms steps gives 25 countdown ticks.
 */
private const val COUNT_DOWN_MILLIS_IN_FUTURE = 25000L
