package com.nordenor.evelity.network.data.oauth

import com.nordenor.evelity.domain.model.EvelityToken
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val HEADER_BEARER = "Bearer"
private const val PATH_TOKEN = "token"
private const val HEADER_AUTHORIZATION = "Authorization"

/**
 * [AccessTokenInterceptor] is a custom OkHttp [Interceptor] that appends a Bearer access token to each outgoing network request.
 * It also handles requests to fetch a new access token, ensuring the token used for API calls is valid.
 *
 * This interceptor uses the [GetAuthTokenAndRenewIfNecessaryUseCase] to either fetch the current token or request a new one if needed.
 * If the request is for fetching a token itself, it skips adding the access token.
 */
internal class AccessTokenInterceptor : Interceptor, KoinComponent {
    /**
     * Koin resolves the use case lazily, on the first intercepted request, not at construction.
     */
    private val getAuthTokenUseCase by inject<GetAuthTokenAndRenewIfNecessaryUseCase>()

    /**
     * Intercepts the outgoing request and appends the Bearer access token to the request header.
     * Skips appending if the request is to fetch a new token.
     *
     * @param chain Interceptor chain provided by OkHttp.
     * @return The modified Response after proceeding with the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // If the request is for fetching the token itself, we proceed without adding the access token
        if (originalRequest.url.pathSegments.contains(PATH_TOKEN)) {
            // Any request whose path has a segment exactly equal to "token" (e.g. /oauth/token)
            // goes out without a Bearer header, so fetching a token never needs a token first.
            return proceedWithAuthenticationRequest(originalRequest, chain)
        }

        // Use runBlocking to call the suspend function
        return runBlocking {
            // intercept is not suspending, so runBlocking holds this OkHttp thread until the use
            // case returns; anything it throws escapes intercept and fails the call.
            val authToken = getAuthTokenUseCase()
            performAuthenticatedRequest(originalRequest, authToken, chain)
        }
    }

    /**
     * Proceeds with the original request without any additional headers (used for fetching tokens).
     *
     * @param originalRequest The original outgoing request.
     * @param chain The interceptor chain.
     * @return The response for the auth request.
     */
    private fun proceedWithAuthenticationRequest(
        originalRequest: Request,
        chain: Interceptor.Chain
    ): Response = chain.proceed(originalRequest)

    /**
     * Adds the Bearer access token to the original request and proceeds with the request.
     *
     * @param originalRequest The original outgoing request.
     * @param authToken The Bearer token to be added to the request header.
     * @param chain The interceptor chain.
     * @return The modified Response.
     */
    private fun performAuthenticatedRequest(
        originalRequest: Request,
        authToken: EvelityToken,
        chain: Interceptor.Chain
    ): Response {
        // The old header is removed first because addHeader appends, and a second Authorization
        // value would otherwise be sent next to any existing one.
        val authenticatedRequest = originalRequest.newBuilder()
            .removeHeader(HEADER_AUTHORIZATION)
            .addHeader(HEADER_AUTHORIZATION, "$HEADER_BEARER ${authToken.token}")
            .build()

        return chain.proceed(authenticatedRequest)
    }
}
