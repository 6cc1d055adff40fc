package com.nordenor.evelity.domain.usecase.network

import com.nordenor.evelity.domain.boundary.TokenRepository
import com.nordenor.evelity.domain.model.EvelityToken

class GetAuthTokenAndRenewIfNecessaryUseCase(
    private val tokenRepository: TokenRepository,
) {
    /**
     * Returns the stored token unless it is empty or its expiresAt is not after now.
     */
    suspend operator fun invoke(): EvelityToken {
        val token = tokenRepository.getCurrentAuthToken()

        return if (token.token.isEmpty()) {
            // save a new token and then return the token got from local storage
            renewToken()
        } else {
            // Renew the token if it expired
            if (token.expiresAt > System.currentTimeMillis()) token else renewToken()
        }
    }

    /**
     * Saves first, then rereads storage, so callers get the stored copy.
     */
    private suspend fun renewToken(): EvelityToken {
        tokenRepository.getNewAuthTokenAndSaveIt()
        return tokenRepository.getCurrentAuthToken()
    }
}
