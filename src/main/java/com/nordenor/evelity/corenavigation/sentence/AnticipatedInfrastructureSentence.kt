/*
 * Wraps the current instruction Sentence with an upcoming action and infrastructure, under a
 * default template resource.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class AnticipatedInfrastructureSentence(
    val currentInstructionSentence: Sentence,
    val action: Int,
    val infrastructure: Int,
    val template: Int = R.string.sentence_template_anticipating_infrastructure,
) : Sentence
