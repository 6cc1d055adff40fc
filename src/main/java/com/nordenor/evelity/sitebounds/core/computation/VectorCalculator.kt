package com.nordenor.evelity.sitebounds.core.computation

class VectorCalculator {
    /**
     * The vector going from start to end.
     */
    fun computeWithCoordinates(start: Point, end: Point): Vector =
        Vector(end.x - start.x, end.y - start.y)
}
