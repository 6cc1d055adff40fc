/*
 * Building transition sentence; unlike its siblings, its template has no default.
 */
package com.nordenor.evelity.corenavigation.sentence

data class TransitionBuilding(
    val siteName: String,
    val direction: DirectionSentence,
    val template: Int
) : Sentence
