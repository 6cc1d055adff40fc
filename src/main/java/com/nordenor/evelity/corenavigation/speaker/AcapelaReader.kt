/*
 * Reader that speaks sentences through the Acapela TTS engine. start registers the licence values
 * and loads the first voice found under the app's external files directory, then calls onStarted
 * on the caller's thread with no asynchronous wait. read passes the text through the Interpreter,
 * sets the current rate scaled by SPEECH_RATE_MULTIPLIER and queues the result. The engine later
 * reports events through ttsevents, which forwards the most recently stored utterance id to the
 * listener.
 */
package com.nordenor.evelity.corenavigation.speaker

import android.content.Context
import com.lorrirex.android.tts.acattsandroid
import com.nordenor.evelity.corenavigation.boundary.Interpreter
import com.nordenor.evelity.corenavigation.boundary.Reader
import com.nordenor.evelity.corenavigation.boundary.SentenceListener

class AcapelaReader(
    private val context: Context,
    private val interpreter: Interpreter
) : Reader, acattsandroid.iTTSEventsCallback {

    /**
     * Each read overwrites this, so with several texts queued every completion reports the latest
     * id.
     */
    private var utteranceId: String? = null
    /**
     * Built with this object as event callback, so ttsevents receives engine events from
     * construction on.
     */
    private val textToSpeech: acattsandroid = acattsandroid(context, this, null)
    override var listener: SentenceListener? = null
    private var onStarted: (() -> Unit)? = null
    /**
     * Applied only inside read, so updateSpeechRate affects the next queued text, not the one
     * playing.
     */
    private var speechRate = 1.0f

    override fun start(onStarted: (() -> Unit)?, speechRate: Float) {
        this.onStarted = onStarted
        this.speechRate = speechRate
        initLicencesAndVoices()
        // Runs synchronously after loading, unlike EvelityReader, which waits for an asynchronous
        // onInit.
        this.onStarted?.invoke()
    }

    override fun updateSpeechRate(speechRate: Float) {
        this.speechRate = speechRate
    }

    private fun initLicencesAndVoices() {
        textToSpeech.setLicense(KEYCODE1, KEYCODE2, LICENSE_KEY)

        val roots = arrayOfNulls<String>(1)
        // If the external files directory is unavailable, the single search root is null.
        roots[0] = context.getExternalFilesDir(null)?.absolutePath
        val voiceList = textToSpeech.getVoicesList(roots)
        // Uses the first voice returned for that root.
        val EngineeID = voiceList[0]
        textToSpeech.load(EngineeID, EMPTY_MODE)
    }

    override fun read(sentence: String, utteranceId: String) {
        this.utteranceId = utteranceId
        // Example: a speechRate of 1.2 reaches the engine as 120.
        textToSpeech.setSpeechRate((speechRate * SPEECH_RATE_MULTIPLIER))
        val toSpeak = interpreter.interpret(sentence)
        textToSpeech.queueText(toSpeak)
    }

    override fun interrupt() {
        textToSpeech.stop()
    }

    /**
     * Unlike interrupt, this also drops the listener and start callback, so later engine events
     * notify nobody.
     */
    override fun stop() {
        textToSpeech.stop()
        listener = null
        onStarted = null
    }

    override fun ttsevents(
        type: Long,
        startPosd: Long,
        wordLen: Long,
        enginePosName: Long,
        xPath: Long
    ) {
        // Event type 7 signals the end of playback
        if (type.toInt() == 7) listener?.onSentenceRead(utteranceId)
    }
}
