package com.nordenor.evelity.sitebounds.core.computation

/**
 * A projected position, x eastward and y northward.
 */
data class Point(val x: Double, val y: Double)
