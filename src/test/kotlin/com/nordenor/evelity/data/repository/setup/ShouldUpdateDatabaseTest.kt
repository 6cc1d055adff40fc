/*
 * Checks what DefaultSetupRepository.shouldUpdateDatabase answers for a range of deployed schema
 * versions, with or without a downloaded database file and with or without network. Each answer
 * call builds a fresh setup. Koin holds only a Context, and an in-memory LocalDatabase holds place
 * A at version 1. The preferences name A at version 1, and the API's only working call returns
 * that place with the given schema. Whether a cache exists depends only on the file that the cache
 * provider names for A.
 */
package com.nordenor.evelity.data.repository.setup

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.nordenor.evelity.data.database.LocalDatabase
import com.nordenor.evelity.data.entity.ShouldUpdateDb
import com.nordenor.evelity.data.entity.api.PlaceApiEntity
import com.nordenor.evelity.data.entity.api.UserConsentApi
import com.nordenor.evelity.data.entity.mapper.PlaceApiEntityDataMapper
import com.nordenor.evelity.data.entity.mapper.PlaceDbEntityDataMapper
import com.nordenor.evelity.data.provider.api.BackendApi
import com.nordenor.evelity.data.provider.cache.DefaultCacheProvider
import com.nordenor.evelity.data.provider.cache.DefaultPlacesCacheProvider
import com.nordenor.evelity.data.provider.sites.DefaultPlacesApiProvider
import com.nordenor.evelity.data.provider.sites.dao.DefaultSitesCacheProvider
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.userpreferences.data.repository.AndroidUserPreferenceRepository
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShouldUpdateDatabaseTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds place A with its data version set by the caller; across the answers in this test only
     * the schema version varies.
     */
    private fun remotePlace(schemaVersion: Int, placeVersion: Int) = PlaceApiEntity(
        bddUrl = "db/A", placeVersion = placeVersion, name = "Gare", providerKey = "key", sites = emptyList(), uuid = "A",
        geolocatedContentsUrl = "", deployedDbSchemaVersion = schemaVersion,
        parameters = PlaceParameters(null, LocationProviderType.POLESTAR, false), imageUrl = null
    )

    /**
     * Every call starts from scratch, so no answer depends on the calls made before it.
     */
    private fun answer(schemaVersion: Int, cached: Boolean, online: Boolean = true): ShouldUpdateDb = runBlocking {
        // Koin is stopped first because startKoin throws when a Koin application from the previous
        // call is still running.
        stopKoin()
        startKoin { modules(module { single<Context> { context } }) }
        val localDb = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).allowMainThreadQueries().build()
        val remote = remotePlace(schemaVersion, placeVersion = 1)
        // Only getPlaces answers; downloadDatabase and both consent reads and posts throw, and the
        // consent delete does nothing.
        val api = object : BackendApi {
            override suspend fun getPlaces(acceptLanguage: String) = listOf(remote)
            override suspend fun downloadDatabase(dbUrl: String, version: Int): ResponseBody = throw UnsupportedOperationException()
            override suspend fun getUserConsent(anonymousId: String): UserConsentApi = throw UnsupportedOperationException()
            override suspend fun postUserConsent(anonymousId: String): ResponseBody = throw UnsupportedOperationException()
            override suspend fun deleteUserConsent(anonymousId: String) = Unit
        }
        val preferences = AndroidUserPreferenceRepository(
            PreferenceDataStoreFactory.create(produceFile = { File.createTempFile("settings", ".preferences_pb").also { it.delete() } })
        )
        preferences.setCurrentPlace("A")
        preferences.setCurrentPlaceVersion(1) // the version of the data downloaded (a cache that exists)
        val apiMapper = PlaceApiEntityDataMapper()
        val dbMapper = PlaceDbEntityDataMapper()
        // The stored place is the remote one passed through both mappers, so the local and remote
        // place versions agree at 1, and only the schema and the file decide the answer.
        val placeDb = dbMapper.transformPlaces(apiMapper.transformPlaceApiEntity(remote))
        localDb.placesDao().insertPlaces(listOf(placeDb))
        val cacheProvider = DefaultCacheProvider()
        // The path comes from the same DefaultCacheProvider that is passed to the repository, so
        // it is the file name the repository checks.
        val dbFile = context.getDatabasePath(cacheProvider.getDbNameFor(dbMapper.transformPlaceEntity(placeDb)))
        // In the cached case an empty file is written, and its directory is created first;
        // otherwise any file left at that path is removed.
        if (cached) dbFile.apply { parentFile?.mkdirs() }.writeText("") else dbFile.delete()
        DefaultSetupRepository(
            DefaultPlacesCacheProvider(localDb.placesDao()), DefaultSitesCacheProvider(localDb.sitesDao()), preferences,
            DefaultPlacesApiProvider(api), cacheProvider, dbMapper, apiMapper
        ).shouldUpdateDatabase(online)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun supportedSchemasUpdateAndOthersKeepTheCacheOrBlockSetup() {
        // Schemas 16 to 20 without a cache must all ask for an update; the assertion message names
        // the version that fails.
        for (version in 16..20) assertEquals("schema $version", ShouldUpdateDb.YES, answer(version, cached = false))
        // Schema versions just outside 16..20, one above and one below, block setup when nothing
        // is cached.
        assertEquals(ShouldUpdateDb.SCHEMA_NOT_SUPPORTED, answer(21, cached = false))
        assertEquals(ShouldUpdateDb.SCHEMA_NOT_SUPPORTED, answer(15, cached = false))
        // With a cached file, an unsupported schema keeps the cache instead of blocking setup, and
        // a supported schema at the stored version needs no update.
        assertEquals(ShouldUpdateDb.NO, answer(21, cached = true))
        assertEquals(ShouldUpdateDb.NO, answer(20, cached = true))
        // Offline with a cache, the answer is NO_INTERNET rather than NO.
        assertEquals(ShouldUpdateDb.NO_INTERNET, answer(20, cached = true, online = false))
    }
}
