/*
 * Bundles a user location together with a navigation segment.
 */
package com.nordenor.evelity.domain.model.navigation

import com.nordenor.evelity.domain.model.Location

data class UserLocationOnSegment(
    val userLocation: Location,
    val segment: Segment,
)
