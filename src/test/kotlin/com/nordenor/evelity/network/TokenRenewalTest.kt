package com.nordenor.evelity.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.nordenor.evelity.data.provider.api.BackendApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** The app's API client (apiModule: interceptor and authenticator) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRenewalTest {

    private val server = BackendServer().start()
    private val client = ApiClient()
    private val preferences = client.preferences
    private val koin = client.koin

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
