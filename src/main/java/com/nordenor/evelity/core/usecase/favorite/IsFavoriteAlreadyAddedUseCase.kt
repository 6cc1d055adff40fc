/*
 * Checks whether a point of interest id appears among the favorites saved for the user's current
 * place.
 */
package com.nordenor.evelity.core.usecase.favorite

import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class IsFavoriteAlreadyAddedUseCase(
    private val favoriteRepository: FavoriteRepository,
    private val userPreferenceRepository: UserPreferenceRepository
) {
    suspend operator fun invoke(poiId: Int): Boolean {
        // Without a current place there is nothing to match against, so the answer is false.
        val currentPlace = userPreferenceRepository.getCurrentPlace() ?: return false

        val favorites = favoriteRepository.getFavoriteForPlace(currentPlace)
        return favorites.any { it.poi.id == poiId }
    }
}
