/*
 * Declares three accessors that each return a date or time as a formatted string.
 */
package com.nordenor.evelity.core.boundary

interface TimeProvider {
    fun getDateAndTime(): String
    fun getUTCFormatted(): String
    fun getTime() : String
}
