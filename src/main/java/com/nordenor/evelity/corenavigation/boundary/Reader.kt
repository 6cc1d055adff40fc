/*
 * Contract for reading sentences aloud at an adjustable speech rate, each tagged with an
 * utteranceId.
 */
package com.nordenor.evelity.corenavigation.boundary

interface Reader {

    var listener: SentenceListener?

    fun start(onStarted: (() -> Unit)?, speechRate: Float)

    fun read(sentence: String, utteranceId: String)

    fun updateSpeechRate(speechRate: Float)

    fun interrupt()

    fun stop()
}
