/*
 * Carries one transit-leg sentence: departure and arrival station labels, a stop count, and
 * resource ids for its spoken and displayed templates.
 */
package com.nordenor.evelity.corenavigation.sentence

import androidx.annotation.StringRes
import com.nordenor.evelity.corenavigation.R

data class TransportStop(
    val instructionStationLabel: String,
    val arrivalStationLabel: String,
    val stops: Int,
    @StringRes val templateTts: Int = R.string.sentence_template_transport_stop_tts,
    @StringRes val templateSentence: Int = R.string.sentence_template_transport_stop
) : Sentence
