/*
 * Downloads offline map tiles one site at a time. For each identifier the use case returns, a
 * tileset descriptor is built with that identifier as style URI, and a tile region of the same
 * name is loaded. Each load's callback is turned into a suspension, so sites load strictly in
 * sequence and fetchOfflineData returns only after the last one finishes.
 */
package com.nordenor.evelity.navigation.cartography.data

import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.TilesetDescriptorOptions
import com.nordenor.evelity.domain.boundary.MapRepository
import com.nordenor.evelity.navigation.cartography.core.usecase.GetMapSupportedSitesIdentifiersUseCase
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Keeps the map of every site of the current place available offline: for each site the map
 * supports, the tiles its map identifier names are loaded into the tile store, one region per site.
 */
class MapboxRepository(
    private val offlineManager: OfflineManager,
    private val tileStore: TileStore,
    private val getMapSupportedSitesIdentifiersUseCase: GetMapSupportedSitesIdentifiersUseCase,
) : MapRepository {

    override suspend fun fetchOfflineData() {
        getMapSupportedSitesIdentifiersUseCase().forEach { mapIdentifier ->
            val tilesetDescriptor = offlineManager.createTilesetDescriptor(
                TilesetDescriptorOptions.Builder()
                    .styleURI(mapIdentifier)
                    .build()
            )
            // Suspends until the load callback fires, so the loop moves to the next site only
            // after this one has completed.
            suspendCancellableCoroutine { continuation ->
                val cancelable = tileStore.loadTileRegion(
                    mapIdentifier,
                    TileRegionLoadOptions.Builder()
                        .descriptors(listOf(tilesetDescriptor))
                        .build(),
                ) { expected ->
                    val error = expected.error
                    if (error != null) {
                        // The first failing site ends the whole fetch with an IOException, and
                        // later sites are not attempted.
                        continuation.resumeWithException(IOException(error.message))
                    } else {
                        continuation.resume(Unit)
                    }
                }
                // Cancelling the calling coroutine also cancels the pending tile load.
                continuation.invokeOnCancellation { cancelable.cancel() }
            }
        }
    }
}
