/*
 * Returns the current time as strings. getTime and getDateAndTime use Calendar's default time
 * zone, while getUTCFormatted fixes the zone to UTC. A new formatter is created on every call.
 */
package com.nordenor.evelity.data.kmlgeneration

import com.nordenor.evelity.core.boundary.TimeProvider

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class SimpleTimeProvider : TimeProvider {
    override fun getTime(): String {
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.FRANCE)
        return sdf.format(Calendar.getInstance().time)
    }

    override fun getDateAndTime(): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.FRANCE)
        return sdf.format(Calendar.getInstance().time)
    }

    override fun getUTCFormatted(): String {
        // The "Z" pattern prints the zone offset, which is always "+0000" here.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS Z")
        val zonedDateTime = ZonedDateTime.now(ZoneId.of("Etc/UTC"))
        return zonedDateTime.format(formatter)
    }
}
