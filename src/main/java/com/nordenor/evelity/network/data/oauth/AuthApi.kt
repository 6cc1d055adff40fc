package com.nordenor.evelity.network.data.oauth

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * OAuth 2 grant type in which the app authenticates as itself, with no user involved.
 */
private const val GRANT_TYPE_CREDENTIALS = "client_credentials"

/**
 * Token endpoint of the `auth` base URL; its path segment "token" keeps AccessTokenInterceptor from
 * adding a Bearer header to this request.
 */
interface AuthApi {

    @FormUrlEncoded
    @POST("token")
    suspend fun getToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String = GRANT_TYPE_CREDENTIALS,
    ): TokenResponse
}
