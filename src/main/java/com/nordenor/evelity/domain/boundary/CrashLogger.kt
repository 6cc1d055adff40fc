/*
 * Reports a throwable together with string key-value context, where values may be null.
 */
package com.nordenor.evelity.domain.boundary

interface CrashLogger {
    fun logException(exception: Throwable, values: Map<String, String?>)
}
