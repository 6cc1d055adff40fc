/*
 * An x, y displacement, which VectorCalculator builds as end minus start.
 */
package com.nordenor.evelity.sitebounds.core.computation

data class Vector(val x: Double, val y: Double)
