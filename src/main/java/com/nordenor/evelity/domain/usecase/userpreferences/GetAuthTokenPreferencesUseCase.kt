/*
 * Reads the stored access token and its expiration value from the preference repository and
 * returns both together as one pair.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class GetAuthTokenPreferencesUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
) {
    /**
     * The token is read first and the expiration second, in two separate suspending calls.
     */
    suspend operator fun invoke(): Pair<String, Long> {
        val authToken = userPreferenceRepository.getAccessToken()
        val tokenExpirationDate = userPreferenceRepository.getExpirationDate()
        return Pair(authToken, tokenExpirationDate)
    }
}
