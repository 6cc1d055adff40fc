/*
 * Computes the two-dimensional dot product of two vectors, e.g. (1,2)·(3,4) = 11, and wraps it in
 * a Dot.
 */
package com.nordenor.evelity.sitebounds.core.computation

class DotCalculator {
    fun computeWithVectors(vector1: Vector, vector2 : Vector) : Dot {
        val dotValue = vector1.y * vector2.y + vector1.x * vector2.x
        return Dot(dotValue)
    }
}
