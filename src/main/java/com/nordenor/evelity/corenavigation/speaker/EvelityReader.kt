/*
 * Reader built on Android's TextToSpeech, whose engine initialises asynchronously. onInit calls
 * the stored onStarted only when initialisation succeeds, and only if start has already stored it.
 * onInit then installs a progress listener that turns finished or interrupted utterances into
 * onSentenceRead calls. read passes the text through the Interpreter, applies the current rate and
 * appends it to the engine queue under the caller's utterance id.
 */
package com.nordenor.evelity.corenavigation.speaker

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.nordenor.evelity.corenavigation.boundary.Interpreter
import com.nordenor.evelity.corenavigation.boundary.Reader
import com.nordenor.evelity.corenavigation.boundary.SentenceListener

class EvelityReader(
    context: Context,
    private val interpreter: Interpreter
) : Reader, TextToSpeech.OnInitListener {
    /**
     * Passing this as init listener starts initialisation now; onInit fires later by itself.
     */
    private val textToSpeech: TextToSpeech = TextToSpeech(context, this)
    override var listener: SentenceListener? = null
    private var onStarted: (() -> Unit)? = null
    private var speechRate: Float = 1.0f

    /**
     * If onInit has already run, this callback is stored but never invoked.
     */
    override fun start(onStarted: (() -> Unit)?, speechRate: Float) {
        this.onStarted = onStarted
        this.speechRate = speechRate
    }

    override fun updateSpeechRate(speechRate: Float) {
        this.speechRate = speechRate
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            onStarted?.invoke()
        }

        // Installed whether or not initialisation succeeded.
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = Unit

            override fun onDone(utteranceId: String?) {
                listener?.onSentenceRead(utteranceId)
            }

            // An utterance cut off mid-speech, for example by interrupt, reaches the listener
            // exactly like a completed one.
            override fun onStop(utteranceId: String?, interrupted: Boolean) {
                super.onStop(utteranceId, interrupted)
                if (interrupted) {
                    listener?.onSentenceRead(utteranceId)
                }
            }

            // Errors produce no callback, so the listener hears nothing for a failed utterance.
            override fun onError(utteranceId: String?) = Unit
        })
    }

    override fun read(sentence: String, utteranceId: String) {
        val toSpeak = interpreter.interpret(sentence)
        textToSpeech.setSpeechRate(speechRate)
        // QUEUE_ADD lets earlier sentences finish; the new one waits behind them.
        textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_ADD, null, utteranceId)
    }

    override fun interrupt() {
        textToSpeech.stop()
    }

    override fun stop() {
        textToSpeech.stop()
        // After shutdown this engine cannot speak again, so a new EvelityReader is needed.
        textToSpeech.shutdown()
        listener = null
        onStarted = null
    }
}
