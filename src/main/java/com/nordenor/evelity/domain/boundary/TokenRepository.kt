/*
 * Declares suspending auth token reads, refreshes, and saves of a token string with an expiry.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.EvelityToken

interface TokenRepository {
    suspend fun getCurrentAuthToken(): EvelityToken
    suspend fun getNewAuthTokenAndSaveIt()

    suspend fun saveAuthToken(authToken: String, expiresIn: Int)
}
