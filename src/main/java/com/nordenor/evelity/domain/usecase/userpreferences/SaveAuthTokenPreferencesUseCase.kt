/*
 * Saves an access token, then its expiry as an absolute epoch-millisecond time computed from a
 * lifetime given in seconds.
 */
package com.nordenor.evelity.domain.usecase.userpreferences

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class SaveAuthTokenPreferencesUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
) {
    suspend operator fun invoke(
        authToken: String,
        expiresIn: Int,
    ) {
        userPreferenceRepository.setAccessToken(authToken)
        userPreferenceRepository.setExpirationDate(expiresIn.toCurrentTimeInMillis())
    }

    private fun Int.toCurrentTimeInMillis(): Long {
        // Multiplying by 1000L makes the product Long, so large lifetimes can't overflow Int; 3600
        // becomes 3600000 ms, which is added to the current time.
        val expiresInMillis: Long = this * 1000L
        val expirationTimeMillis: Long = System.currentTimeMillis() + expiresInMillis
        return expirationTimeMillis
    }
}
