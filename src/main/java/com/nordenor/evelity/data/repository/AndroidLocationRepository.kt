/*
 * Gives the domain a one-shot, high-accuracy position fix from the fused location provider, plus
 * bearings computed by the platform Location class. awaitLastLocation turns the callback-based
 * Task into a suspending call, bounded by a timeout, and maps the fix into a domain Location.
 */
package com.nordenor.evelity.data.repository

import android.annotation.SuppressLint
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationTokenSource
import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.model.Location
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Milliseconds, as read by withTimeoutOrNull: after 5000 ms with no fix, the call returns null.
 */
private const val GPS_LOCATION_REQUEST_TIMEOUT: Long = 5000

/**
 * Android location implementation of [LocationRepository].
 */
class AndroidLocationRepository(private val fusedLocationProvider: FusedLocationProviderClient) :
    LocationRepository {

    /**
     * No permission check is made here, so callers must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    override suspend fun awaitLastLocation(): Location? {
        // Give up with null if the GPS does not answer in time.
        return withTimeoutOrNull(GPS_LOCATION_REQUEST_TIMEOUT) {
            suspendCancellableCoroutine { continuation ->
                val source = CancellationTokenSource()
                // When the timeout or the caller cancels the coroutine, the token also cancels the
                // pending location request.
                continuation.invokeOnCancellation { source.cancel() }
                fusedLocationProvider.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, source.token)
                    .addOnSuccessListener { it ->
                        if (it == null) {
                            continuation.resume(null)
                        } else {
                            // Only latitude and longitude come from the fix: level is always 0 and
                            // siteUuid is always empty.
                            continuation.resume(
                                Location(
                                    latitude = it.latitude,
                                    longitude = it.longitude,
                                    level = 0,
                                    siteUuid = ""
                                )
                            )
                        }
                    }
                    .addOnFailureListener {
                        // A failed Task rethrows its exception from awaitLastLocation, because
                        // withTimeoutOrNull turns only a timeout into null.
                        continuation.resumeWithException(it)
                    }
            }
        }
    }


    override fun computeBearingBetweenLocations(loc1: Location, loc2: Location): Float {
        val androidLocation1 = android.location.Location("").apply {
            latitude = loc1.latitude
            longitude = loc1.longitude
        }
        val androidLocation2 = android.location.Location("").apply {
            latitude = loc2.latitude
            longitude = loc2.longitude
        }

        // bearingTo gives the initial bearing, in degrees east of true north, along the shortest
        // path; for example, from (0,0) to (0,1) it is 90.
        return androidLocation1.bearingTo(androidLocation2)
    }
}
