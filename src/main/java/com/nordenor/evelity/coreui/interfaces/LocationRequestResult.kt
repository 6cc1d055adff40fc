/*
 * Callback contract for code that must react once location has been enabled.
 */
package com.nordenor.evelity.coreui.interfaces

interface LocationRequestResult {
    fun onLocationEnabled()
}
