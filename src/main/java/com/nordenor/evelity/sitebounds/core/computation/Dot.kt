/*
 * Wraps a Double with inclusive comparisons against plain Double bounds.
 */
package com.nordenor.evelity.sitebounds.core.computation

data class Dot(val value: Double) {
    fun isSuperiorOrEqual(other: Double): Boolean = value >= other

    fun isInferiorOrEqual(other: Double): Boolean = value <= other
}
