package com.nordenor.evelity.database.utils

import kotlin.jvm.JvmStatic

/**
 * Utility object for retrieving the current system time.
 *
 * Usage:
 * - [currentTimeSeconds] returns the current time in seconds since epoch as a [Long].
 *
 * Example usage:
 * ```
 * val timestamp = SystemTimeUtil.currentTimeSeconds()
 * ```
 */
object SystemTimeUtil {

    @JvmStatic
    fun currentTimeSeconds(): Long {
        // Integer division truncates, so 1999 ms becomes 1 second; sub-second precision is
        // dropped.
        return System.currentTimeMillis() / 1000L
    }
}
