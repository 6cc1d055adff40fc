package com.brabevel.core.management

// Stand-in for the com.brabevel positioning SDK's engine singleton (not available). start()
// validates the licence key first; with no licence server to confirm a key, every key is refused
// (state FAILED_VALIDATION) and positioning does not run. Once running, PositionManager takes
// its fixes from Android's LocationManager.

import android.content.Context
import com.brabevel.core.management.interfaces.PointrListener
import com.brabevel.core.management.models.PTRParams
import com.brabevel.core.nativecore.wrappers.Plog

class Pointr private constructor(context: Context, private val params: PTRParams) {

    enum class State {
        OFF,
        VALIDATING,
        RUNNING,
        FAILED_VALIDATION,
        FAILED_REGISTRATION,
    }

    var state: State? = State.OFF
        private set

    val positionManager: PositionManager? = PositionManager(context.applicationContext ?: context)

    private val listeners = mutableListOf<PointrListener>()

    fun addListener(listener: PointrListener) {
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: PointrListener) {
        listeners -= listener
    }

    fun start() {
        if (state == State.RUNNING) return
        updateState(State.VALIDATING)
        if (!isLicenceValid(params.licenseKey)) {
            Plog.log(Plog.LogLevel.ERROR, "licence key refused")
            updateState(State.FAILED_VALIDATION)
            return
        }
        positionManager?.start()
        updateState(State.RUNNING)
    }

    fun stop() {
        positionManager?.stop()
        updateState(State.OFF)
    }

    /** No licence server is reachable to confirm a key, so none is accepted. */
    @Suppress("UNUSED_PARAMETER")
    private fun isLicenceValid(licenseKey: String): Boolean = false

    private fun updateState(newState: State) {
        state = newState
        listeners.toList().forEach { it.onStateUpdated(newState) }
    }

    companion object {
        private var instance: Pointr? = null

        @JvmStatic
        fun with(context: Context, params: PTRParams) {
            Plog.logLevel = params.logLevel
            instance?.stop()
            instance = Pointr(context, params)
        }

        @JvmStatic
        fun getPointr(): Pointr = checkNotNull(instance) { "Pointr.with must be called first" }
    }
}
