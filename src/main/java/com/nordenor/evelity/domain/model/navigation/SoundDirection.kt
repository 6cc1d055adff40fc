/*
 * Reduces a human instruction direction to one of three sound directions.
 */
package com.nordenor.evelity.domain.model.navigation

import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Direction

enum class SoundDirection {
    FRONT,
    LEFT,
    RIGHT;

    companion object {
        /**
         * Null yields null; all three left variants give LEFT, all three right variants give
         * RIGHT, and any other direction gives FRONT.
         */
        fun fromHumanDirection(humanDirection: HumanInstruction.Direction?): SoundDirection? {
            return when (humanDirection) {
                null -> null
                Direction.LEFT, Direction.SLIGHTLY_LEFT, Direction.STRONGLY_LEFT -> LEFT
                Direction.RIGHT, Direction.STRONGLY_RIGHT, Direction.SLIGHTLY_RIGHT -> RIGHT
                else -> FRONT
            }
        }
    }
}
