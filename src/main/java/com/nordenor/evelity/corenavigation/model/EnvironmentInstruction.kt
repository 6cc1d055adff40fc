package com.nordenor.evelity.corenavigation.model

/**
 * An environment sentence: its string resource and its resolved text.
 */
data class EnvironmentInstruction(val label: Int, val text: String)
