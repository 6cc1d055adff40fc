/*
 * A sealed sentence type; the extension compares directions only when the receiver is an
 * ActionDirection.
 */
package com.nordenor.evelity.corenavigation.sentence

sealed interface Sentence

fun Sentence.hasSameDirection(other: Sentence): Boolean {
    return when (this) {
        is ActionDirection -> {
            // The check is one-sided: a MergeAfterInfrastructure receiver always returns false,
            // even against a matching ActionDirection.
            if(other is MergeAfterInfrastructure) {
                direction == other.direction
            } else if (other is ActionDirection) {
                direction == other.direction
            } else {
                false
            }
        }
        else -> {
            false
        }
    }
}
