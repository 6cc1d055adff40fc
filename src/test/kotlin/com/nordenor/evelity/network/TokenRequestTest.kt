/*
 * Starts a local HTTP server that answers /token with a fixed JSON token and points a Retrofit
 * AuthApi at it. It then has ApiTokenRepository fetch and store a token. The server records the
 * method, content type and body of the request it got, so the test can check the form post. The
 * stored token is then read back to check its value and that its expiry was kept in milliseconds
 * from the time of the call.
 */
package com.nordenor.evelity.network

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.nordenor.evelity.domain.usecase.userpreferences.GetAuthTokenPreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SaveAuthTokenPreferencesUseCase
import com.nordenor.evelity.network.data.oauth.AuthApi
import com.nordenor.evelity.network.data.repository.ApiTokenRepository
import com.nordenor.evelity.network.data.utils.AndroidBase64Encoder
import com.nordenor.evelity.userpreferences.data.repository.AndroidUserPreferenceRepository
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRequestTest {

    @Test
    fun clientCredentialsFormPostStoresTheTokenAndItsExpiryInSeconds() = runBlocking {
        // Written on the server's handler thread during the call, and read only after
        // getNewAuthTokenAndSaveIt has returned.
        var request = ""
        // Port 0 lets the system pick a free port, and the real port is read back from
        // server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/token") { exchange ->
                request = exchange.requestMethod + " " + exchange.requestHeaders.getFirst("Content-Type") + " " +
                    exchange.requestBody.readBytes().decodeToString()
                // expires_in is in seconds: 3600 should become an expiry about 3,600,000 ms after
                // the call.
                val body = """{"access_token":"abc","expires_in":3600}""".toByteArray()
                // The length declared here must equal the number of bytes written below.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val authApi = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
            val preferences = AndroidUserPreferenceRepository(
                PreferenceDataStoreFactory.create(produceFile = { File.createTempFile("settings", ".preferences_pb").also { it.delete() } })
            )
            val repository = ApiTokenRepository(
                GetAuthTokenPreferencesUseCase(preferences), SaveAuthTokenPreferencesUseCase(preferences), authApi, AndroidBase64Encoder()
            )
            // Taken before the call, so expiresAt - before is at least 3,600,000 when the expiry
            // is counted from the call's time. The upper bound allows 1 s for the call itself.
            val before = System.currentTimeMillis()
            repository.getNewAuthTokenAndSaveIt()
            // The recorded request is the failure message, so a wrong method or content type shows
            // what was actually sent.
            assertTrue(request, request.startsWith("POST application/x-www-form-urlencoded"))
            assertTrue(request, request.contains("grant_type=client_credentials"))
            val token = repository.getCurrentAuthToken()
            assertEquals("abc", token.token)
            assertTrue(token.expiresAt - before in 3_600_000L..3_601_000L)
        } finally {
            // In finally, so the port is released even when an assertion fails. The 0 means stop
            // without waiting for exchanges.
            server.stop(0)
        }
    }
}
