/*
 * Arrival sentence with separate display-title and TTS string templates, both defaulted.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class TransportArrival (
    val siteLabel: String,
    val template : Int = R.string.sentence_template_transport_arrival_title,
    val ttsTemplate : Int = R.string.sentence_template_transport_arrival
) : Sentence
