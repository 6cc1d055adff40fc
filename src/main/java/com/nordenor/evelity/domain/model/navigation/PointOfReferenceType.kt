/*
 * Four fixed kinds of point of reference, from tactile bands to platforms.
 */
package com.nordenor.evelity.domain.model.navigation

enum class PointOfReferenceType {
    TACTILE_BAND,
    GUIDING_PATTERN,
    HANDRAIL,
    PLATFORM
}
