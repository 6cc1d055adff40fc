package com.nordenor.evelity.data

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.nordenor.evelity.core.boundary.NetworkStateProvider
import com.nordenor.evelity.data.database.AppDatabase
import com.nordenor.evelity.data.entity.Response
import com.nordenor.evelity.data.entity.mapper.PlaceApiEntityDataMapper
import com.nordenor.evelity.data.provider.api.BackendApi
import com.nordenor.evelity.data.provider.cache.DefaultCacheProvider
import com.nordenor.evelity.di.data.apiModule
import com.nordenor.evelity.domain.model.PoiTrouble
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetAuthTokenPreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SaveAuthTokenPreferencesUseCase
import com.nordenor.evelity.network.data.repository.ApiTokenRepository
import com.nordenor.evelity.network.data.utils.AndroidBase64Encoder
import com.nordenor.evelity.routing.JvmRouting
import com.nordenor.evelity.routing.Routing
import com.nordenor.evelity.userpreferences.data.repository.AndroidUserPreferenceRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SiteDatabaseDownloadTest {

    /**
     * The server starts as the test object is built, before any call. tearDown stops Koin first
     * and the server last.
     */
    private val server = BackendServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun downloadedPlaceDatabaseOpensWithRoomAndRoutesAroundAvoidedStairs() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // This one routing instance is registered in Koin below and is also queried directly at
        // the end.
        val routing = JvmRouting("")
        // The temporary file is deleted right after being made, so the data store gets a name that
        // no other run uses and starts with no values.
        val preferences = AndroidUserPreferenceRepository(
            PreferenceDataStoreFactory.create(produceFile = { File.createTempFile("settings", ".preferences_pb").also { it.delete() } })
        )
        // getAccessToken and getExpirationDate read the stored values with !!, which a fresh store lacks: store an
        // empty, expired token.
        preferences.setAccessToken("")
        preferences.setExpirationDate(0L)
        val koin = startKoin {
            androidContext(app)
            // The token use case is built by hand on the temporary preferences; the get() inside
            // it takes its remaining dependency from this same Koin.
            modules(apiModule, module {
                single<Context> { app }
                single<Routing> { routing }
                // The network is always reported as available, so nothing is skipped for being
                // offline.
                single<NetworkStateProvider> { object : NetworkStateProvider { override fun isNetworkAvailable() = true } }
                single {
                    GetAuthTokenAndRenewIfNecessaryUseCase(
                        ApiTokenRepository(GetAuthTokenPreferencesUseCase(preferences), SaveAuthTokenPreferencesUseCase(preferences), get(), AndroidBase64Encoder())
                    )
                }
            })
        }.koin
        val places = PlaceApiEntityDataMapper().transformListPlaceApiEntity(koin.get<BackendApi>().getPlaces("fr-FR"))
        val cache = DefaultCacheProvider()
        // The place's label is the assertion message, so a failed download names the place that
        // failed.
        for (place in places) assertEquals(place.label, Response.Success, cache.initCacheFor(place))

        // The last initCacheFor handed the second place to routing; the first one is read from here on.
        val gare = places.first { it.label == "gare_centrale" }
        // The database is looked up by the cache's name for gare_centrale, the same name used to
        // give routing its file below.
        val db = AppDatabase.getDatabase(app, cache.getDbNameFor(gare))
        val toilets = db.poiDao().getByUuid("poi-gare-toilettes", "fr-FR")
        // The test expects the toilets to be stored with their label and a CLOSED trouble, and
        // only one distinct help point label.
        assertEquals("Toilettes" to PoiTrouble.CLOSED, toilets.label to toilets.trouble)
        assertEquals(listOf("Point d'accueil"), db.poiDao().getAllHelpPoints("fr-FR").map { it.label }.distinct())
        db.close()

        routing.initSite(app.getDatabasePath(cache.getDbNameFor(gare)).path)
        // Each call routes from a level 0 point to a level 1 point at the same latitude, and
        // returns computeRoute's value paired with the type of each route step.
        fun route(): Pair<Int, List<Int>> =
            routing.computeRoute(48.8440, 2.3740, 0, 48.8440, 2.3754, 1) to routing.route().map { it.type }
        val (direct, directTypes) = route()
        routing.avoidTransition(Routing.STAIRS)
        val (avoiding, avoidingTypes) = route()
        // With no avoidance the route uses stairs; once stairs are avoided it switches to an
        // escalator, and the stairs are gone.
        assertTrue(directTypes.toString(), Routing.STAIRS in directTypes)
        assertTrue(avoidingTypes.toString(), Routing.STAIRS !in avoidingTypes && Routing.ESCALATOR in avoidingTypes)
        // The value computeRoute returns must be at least 1 for the direct route and strictly less
        // than for the route that avoids stairs.
        assertTrue("$direct < $avoiding", direct in 1 until avoiding)
    }
}
