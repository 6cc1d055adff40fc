package com.nordenor.evelity.network.data.oauth

import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val HEADER_BEARER = "Bearer"
private const val HEADER_AUTHORIZATION = "Authorization"

/**
 * [RefreshTokenAuthenticator] is a custom OkHttp [Authenticator] that is triggered when a 401 Unauthorized response is received.
 * It fetches an access token and retries the original request with it.
 *
 * This authenticator uses [GetAuthTokenAndRenewIfNecessaryUseCase] to fetch a new token if the current one is expired.
 */
internal class RefreshTokenAuthenticator : Authenticator, KoinComponent {
    /**
     * Resolved lazily by Koin on the first 401, not at construction.
     */
    private val getAuthTokenUseCase: GetAuthTokenAndRenewIfNecessaryUseCase by inject()

    /**
     * Authenticates the request when a 401 Unauthorized response is received.
     * This method fetches an access token and retries the original request with it.
     *
     * @param route The route where the request is being sent (can be null).
     * @param response The HTTP response that prompted authentication (i.e. the 401 response).
     * @return A new [Request] with the access token added to the Authorization header.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // Fetch an access token synchronously using runBlocking
        val authToken = runBlocking { getAuthTokenUseCase() }

        // Clone the original request and replace the Authorization header with the new token
        return response.request.newBuilder()
            .removeHeader(HEADER_AUTHORIZATION)
            .addHeader(HEADER_AUTHORIZATION, "$HEADER_BEARER ${authToken.token}")
            .build()
    }
}
