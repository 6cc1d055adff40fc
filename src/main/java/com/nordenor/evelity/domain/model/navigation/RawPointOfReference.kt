/*
 * Holds a count of points of reference of one type.
 */
package com.nordenor.evelity.domain.model.navigation

data class RawPointOfReference(
    val count: Int,
    val type: PointOfReferenceType
)
