/*
 * Starts, stops and restarts the location feed, with start taking a PermissionRequester. It
 * streams locations as Flows, with or without heading.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.Location

import kotlinx.coroutines.flow.Flow

interface LocationProvider {
    fun start(permissionRequester: PermissionRequester)
    fun stop()
    fun restart()
    fun logNoLocationFound()
    fun currentLocation(): Flow<Location>
    fun currentLocationWithHeading(): Flow<Location>
}
