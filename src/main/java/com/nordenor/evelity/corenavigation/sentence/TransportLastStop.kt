/*
 * Last-stop sentence naming the instruction and arrival stations, with separate TTS and display
 * templates.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.corenavigation.R

data class TransportLastStop(
    val instructionStationLabel: String,
    val arrivalStationLabel: String,
    val templateTts: Int = R.string.sentence_template_transport_last_stop_tts,
    val templateSentence: Int = R.string.sentence_template_transport_last_stop
) : Sentence
