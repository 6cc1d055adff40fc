package com.nordenor.evelity.network

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.nordenor.evelity.data.provider.api.BackendApi
import com.nordenor.evelity.di.data.apiModule
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetAuthTokenPreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SaveAuthTokenPreferencesUseCase
import com.nordenor.evelity.network.data.repository.ApiTokenRepository
import com.nordenor.evelity.network.data.utils.AndroidBase64Encoder
import com.nordenor.evelity.userpreferences.data.repository.AndroidUserPreferenceRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotEquals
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

/** The app's API client (apiModule: interceptor and authenticator) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRenewalTest {

    private val server = BackendServer().start()
    private val preferences = AndroidUserPreferenceRepository(
        PreferenceDataStoreFactory.create(produceFile = { File.createTempFile("settings", ".preferences_pb").also { it.delete() } })
    )
    private val koin = startKoin {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(apiModule, module {
            single {
                GetAuthTokenAndRenewIfNecessaryUseCase(
                    ApiTokenRepository(
                        GetAuthTokenPreferencesUseCase(preferences), SaveAuthTokenPreferencesUseCase(preferences), get(), AndroidBase64Encoder()
                    )
                )
            }
        })
    }.koin

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aTokenIsFetchedOnFirstUseAndRenewedOnceExpired() = runBlocking {
        val api = koin.get<BackendApi>()
        // Fresh install: nothing stored yet, so the interceptor fetches a token before the call.
        assertTrue(api.getPlaces("fr-FR").isNotEmpty())
        val first = preferences.getAccessToken()
        assertTrue(first.isNotEmpty())

        // Stored token past its expiry (the server has dropped it too): renewed before the call.
        preferences.setExpirationDate(System.currentTimeMillis() - 1)
        server.expireTokens()
        assertTrue(api.getPlaces("fr-FR").isNotEmpty())
        assertNotEquals(first, preferences.getAccessToken())
        assertTrue(preferences.getExpirationDate() > System.currentTimeMillis())
    }
}
