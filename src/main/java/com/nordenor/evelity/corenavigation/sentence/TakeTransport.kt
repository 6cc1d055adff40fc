/*
 * Transport boarding sentence: infrastructure, arrival station and stop count; the TTS and stop
 * templates are plurals, the display one a plain string.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class TakeTransport(
    val infrastructure: Int,
    val arrivalStationLabel: String,
    val stops: Int,
    val templateTts: Int = R.plurals.sentence_template_take_transport_tts,
    val templateSentence: Int = R.string.sentence_template_take_transport_sentence,
    val templateStops: Int = R.plurals.sentence_template_transport_number_of_stops
) : Sentence
