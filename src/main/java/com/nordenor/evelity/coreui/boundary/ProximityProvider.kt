/*
 * Declares the two calls an implementer provides to acquire and release a wake lock.
 */
package com.nordenor.evelity.coreui.boundary

interface ProximityProvider {
    fun acquireWakeLock()
    fun releaseWakeLock()
}
