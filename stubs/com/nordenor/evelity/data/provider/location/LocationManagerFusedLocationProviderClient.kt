package com.nordenor.evelity.data.provider.location

// Stand-in for Google Play services' fused location provider (the Play services app, which the client library binds to,
// is not on the host): the current location comes from Android's LocationManager (GPS provider); every other member is
// the real client's.

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class LocationManagerFusedLocationProviderClient(private val context: Context) :
    FusedLocationProviderClient by LocationServices.getFusedLocationProviderClient(context) {

    override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> {
        val result = TaskCompletionSource<Location>()
        val signal = CancellationSignal()
        token?.onCanceledRequested { signal.cancel() }
        context.getSystemService(LocationManager::class.java)!!
            .getCurrentLocation(LocationManager.GPS_PROVIDER, signal, context.mainExecutor) { result.trySetResult(it) }
        return result.task
    }
}
