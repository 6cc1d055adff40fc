/*
 * Runs DefaultPlacesRepository against a BackendServer started on the test machine and an
 * in-memory LocalDatabase. The first call, made online, fetches places from the server and stores
 * them together with their sites. The test then turns the network flag off and stops the server,
 * and a second call must return the same list from the database. Preferences and Koin come from
 * ApiClient; tearDown stops Koin after each test.
 */
package com.nordenor.evelity.data.repository.place

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.nordenor.evelity.core.boundary.NetworkStateProvider
import com.nordenor.evelity.data.database.LocalDatabase
import com.nordenor.evelity.data.entity.mapper.PlaceApiEntityDataMapper
import com.nordenor.evelity.data.entity.mapper.PlaceDbEntityDataMapper
import com.nordenor.evelity.data.provider.cache.DefaultPlacesCacheProvider
import com.nordenor.evelity.data.provider.sites.DefaultPlacesApiProvider
import com.nordenor.evelity.data.provider.sites.dao.DefaultSitesCacheProvider
import com.nordenor.evelity.fake
import com.nordenor.evelity.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** Places come from the backend when online and are kept in the local database for offline use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlacesCacheTest {

    /**
     * The server starts when the instance is built, so it is already running when the ApiClient
     * below is created.
     */
    private val server = BackendServer().start()
    private val client = ApiClient()
    private val preferences = client.preferences
    private val koin = client.koin
    private val localDb = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), LocalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        localDb.close()
        stopKoin()
        server.stop()
    }

    @Test
    fun placesFetchedOnlineAreServedFromTheCacheOffline() = runBlocking {
        // The fake network provider reads this variable on each call, so changing it takes the
        // repository offline without rebuilding it.
        var online = true
        val repository = DefaultPlacesRepository(
            fake<NetworkStateProvider>("isNetworkAvailable" to { _: Array<Any?> -> online }),
            DefaultPlacesApiProvider(koin.get()),
            DefaultPlacesCacheProvider(localDb.placesDao()),
            PlaceApiEntityDataMapper(),
            PlaceDbEntityDataMapper(),
            DefaultSitesCacheProvider(localDb.sitesDao()),
            preferences,
            fake(),
            koin.get(named("BASE_URL")),
        )
        val fromServer = repository.retrievePlaces()
        assertTrue(fromServer.isNotEmpty())
        // The labels must already come back sorted.
        assertEquals(fromServer.map { it.label }.sorted(), fromServer.map { it.label })
        // Each image URL is either blank or absolute under the test server's base URL.
        assertTrue(fromServer.all { it.imageUrl.isNullOrBlank() || it.imageUrl!!.startsWith("http://127.0.0.1:8089/") })

        online = false
        // With the server stopped, any network call fails, so the equality check below shows the
        // list came from the database.
        server.stop()
        // Offline places come back as stored, their image paths rewritten as online.
        assertEquals(fromServer, repository.retrievePlaces())
        // The sites of the first place were stored too, and are found by the place's uuid.
        assertTrue(localDb.sitesDao().getSitesFromOnePlace(fromServer.first().uuid).isNotEmpty())
    }
}
