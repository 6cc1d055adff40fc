/*
 * Wraps the power manager's proximity screen-off wake lock behind ProximityProvider, creating the
 * lock once and reusing it afterwards.
 */
package com.nordenor.evelity.coreui.provider

import android.content.Context
import android.os.PowerManager

import com.nordenor.evelity.coreui.boundary.ProximityProvider

private const val TAG = ":AndroidProximityProvider"

class AndroidProximityProvider(context: Context) : ProximityProvider {

    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Creates the lock on the first call and acquires it only when not already held, so repeated
     * calls do not stack extra holds.
     */
    override fun acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock =
                powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG)
        }
        wakeLock?.let {
            if (!it.isHeld) {
                it.acquire()
            }
        }
    }

    override fun releaseWakeLock() {
        // Relies on acquireWakeLock having created the lock first, and releases only while it is
        // held.
        if (wakeLock!!.isHeld) {
            wakeLock!!.release()
        }
    }
}
