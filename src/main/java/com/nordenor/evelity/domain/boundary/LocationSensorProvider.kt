/*
 * Switches the location sensor, generally or explicitly to indoor.
 */
package com.nordenor.evelity.domain.boundary

interface LocationSensorProvider {
    fun switch()
    fun switchToIndoor()
}
