/*
 * Use case that asks the injected ProximityProvider to acquire its wake lock.
 */
package com.nordenor.evelity.coreui.usecase.proximitysensor

import com.nordenor.evelity.coreui.boundary.ProximityProvider

class AcquireWakeLockUseCase(private val proximityProvider: ProximityProvider) {
    operator fun invoke() = proximityProvider.acquireWakeLock()
}
