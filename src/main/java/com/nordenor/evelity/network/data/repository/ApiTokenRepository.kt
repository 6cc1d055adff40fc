/*
 * Implements TokenRepository over stored preferences and AuthApi. Reads and saves go through the
 * preference use cases. getNewAuthTokenAndSaveIt decodes client credentials with the injected
 * Base64Encoder, requests a token, and saves its access token and expiry, so the next
 * getCurrentAuthToken returns it.
 */
package com.nordenor.evelity.network.data.repository

import com.nordenor.evelity.domain.boundary.TokenRepository
import com.nordenor.evelity.domain.model.EvelityToken
import com.nordenor.evelity.domain.usecase.userpreferences.GetAuthTokenPreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SaveAuthTokenPreferencesUseCase
import com.nordenor.evelity.network.data.oauth.AuthApi
import com.nordenor.evelity.network.data.utils.Base64Encoder

class ApiTokenRepository(
    private val getAuthTokenPreferencesUseCase: GetAuthTokenPreferencesUseCase,
    private val saveAuthTokenPreferencesUseCase: SaveAuthTokenPreferencesUseCase,
    private val authApi: AuthApi,
    private val base64Encoder: Base64Encoder
): TokenRepository {

    override suspend fun getCurrentAuthToken(): EvelityToken {
        // Destructuring is positional: the first component becomes the token, the second the
        // expiry.
        val (token, expiresIn) = getAuthTokenPreferencesUseCase()
        return EvelityToken(token, expiresIn)
    }

    override suspend fun saveAuthToken(authToken: String, expiresIn: Int) {
        saveAuthTokenPreferencesUseCase(authToken, expiresIn)
    }

    override suspend fun getNewAuthTokenAndSaveIt() {
        val clientId = String(base64Encoder.decode("ZXZlbGl0eQ==", 0), Charsets.UTF_8)
        val clientSecret = String(base64Encoder.decode("MTWkFlmhKTIpMlS6Pk32LMllMOBwRDgnWCDrOKY2TQU3IEkh", 0), Charsets.UTF_8)
        // If getToken throws, nothing is saved and the previously stored token stays in place.
        val tokenResponse = authApi.getToken(clientId = clientId, clientSecret = clientSecret)
        saveAuthTokenPreferencesUseCase.invoke(tokenResponse.accessToken, tokenResponse.expiresIn)
    }

}
