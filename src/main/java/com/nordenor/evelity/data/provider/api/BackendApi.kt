/*
 * Retrofit endpoints for the backend: the place list in a given language, a database download, and
 * reading, posting and deleting the consent record of an anonymous id; all are suspend calls.
 */
package com.nordenor.evelity.data.provider.api

import com.nordenor.evelity.data.entity.api.PlaceApiEntity
import com.nordenor.evelity.data.entity.api.UserConsentApi
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

private const val ACCEPT_LANGUAGE_HEADER = "Accept-Language"

interface BackendApi {

    @GET("api/places")
    suspend fun getPlaces(@Header(ACCEPT_LANGUAGE_HEADER) acceptLanguage: String): List<PlaceApiEntity>

    /**
     * dbUrl is passed encoded, so any slashes in it stay path separators; version is sent as 20
     * unless the caller gives another.
     */
    @GET("{dbUrl}")
    suspend fun downloadDatabase(
        @Path(value = "dbUrl", encoded = true) dbUrl: String,
        @Query(value = "version", encoded = true) version: Int = 20,
    ): ResponseBody

    @GET("api/user-consent/{anonymousId}")
    suspend fun getUserConsent(@Path("anonymousId") anonymousId: String): UserConsentApi

    @POST("api/user-consent/{anonymousId}")
    suspend fun postUserConsent(@Path("anonymousId") anonymousId: String): ResponseBody

    @DELETE("api/user-consent/{anonymousId}")
    suspend fun deleteUserConsent(@Path("anonymousId") anonymousId: String)
}
