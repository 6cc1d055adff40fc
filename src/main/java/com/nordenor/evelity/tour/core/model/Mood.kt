/*
 * Two constants, ROCK and TRAVEL, with ordinals 0 and 1.
 */
package com.nordenor.evelity.tour.core.model

enum class Mood {
    ROCK,
    TRAVEL,
}
