/*
 * Declares a single check that reports whether a network connection is available.
 */
package com.nordenor.evelity.core.boundary

interface NetworkStateProvider {
    fun isNetworkAvailable(): Boolean
}
