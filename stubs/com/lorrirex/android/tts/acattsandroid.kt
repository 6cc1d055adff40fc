@file:Suppress("ClassName")

package com.lorrirex.android.tts

// Stand-in for the com.lorrirex TTS engine (acattsandroid, not available). The licence is checked
// first and, with no licence server to confirm it, refused (setLicense returns LICENSE_REFUSED), so
// the engine queues no text. Only a licensed engine would hand the text to Android's TextToSpeech and
// report the end of each text to the events callback as event type 7. Voices are the folders under each root's "voices" directory,
// then the platform voice of the default locale.

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import java.io.File
import java.util.Locale

class acattsandroid(
    context: Context,
    private val events: iTTSEventsCallback,
    @Suppress("UNUSED_PARAMETER") samplesCallback: Any?,
) {
    interface iTTSEventsCallback {
        fun ttsevents(type: Long, startPosd: Long, wordLen: Long, enginePosName: Long, xPath: Long)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pending = mutableListOf<String>()
    private var isReady = false
    private var locale: Locale = Locale.getDefault()
    private var rate = NORMAL_RATE
    private var utteranceCount = 0
    private var licensed = false

    private val textToSpeech: TextToSpeech = TextToSpeech(context) { status ->
        isReady = status == TextToSpeech.SUCCESS
        if (isReady) {
            applySettings()
            pending.forEach(::speak)
        }
        pending.clear()
    }

    init {
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = Unit

            override fun onDone(utteranceId: String?) {
                mainHandler.post { events.ttsevents(EVENT_TEXT_DONE, 0L, 0L, 0L, 0L) }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) = Unit
        })
    }

    @Suppress("UNUSED_PARAMETER")
    fun setLicense(userId: Long, password: Long, license: String): Int {
        Log.w(TAG, "licence refused")
        return LICENSE_REFUSED
    }

    fun getVoicesList(roots: Array<String?>): Array<String> {
        val found = roots.filterNotNull()
            .flatMap { root -> File(root, VOICES_FOLDER).listFiles()?.filter { it.isDirectory }.orEmpty() }
            .map { it.name }
            .sorted()
        return (found + Locale.getDefault().toLanguageTag()).toTypedArray()
    }

    /** A voice named by a language tag speaks that language; a voice folder speaks the default one. */
    fun load(voice: String, mode: String): Int {
        val asLocale = Locale.forLanguageTag(voice)
        locale = if (asLocale.language.isNotEmpty()) asLocale else Locale.getDefault()
        if (isReady) applySettings()
        return 0
    }

    /** The engine's scale has 100 as the normal rate. */
    fun setSpeechRate(rate: Float) {
        this.rate = rate
        if (isReady) applySettings()
    }

    fun queueText(text: String): Int {
        if (!licensed) return LICENSE_REFUSED
        if (isReady) speak(text) else pending += text
        return 0
    }

    fun stop() {
        pending.clear()
        textToSpeech.stop()
    }

    private fun applySettings() {
        textToSpeech.language = locale
        textToSpeech.setSpeechRate(rate / NORMAL_RATE)
    }

    private fun speak(text: String) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "acattsandroid-${utteranceCount++}")
    }

    private companion object {
        const val TAG = "acattsandroid"
        const val VOICES_FOLDER = "voices"
        const val NORMAL_RATE = 100f
        const val EVENT_TEXT_DONE = 7L
        const val LICENSE_REFUSED = -1
    }
}
