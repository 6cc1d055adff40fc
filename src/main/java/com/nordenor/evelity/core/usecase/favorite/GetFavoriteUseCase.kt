/*
 * Lists the favorites stored for the user's current place, as recorded in user preferences.
 */
package com.nordenor.evelity.core.usecase.favorite

import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Favorite

class GetFavoriteUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
    private val favoriteRepository: FavoriteRepository
) {
    suspend operator fun invoke(): List<Favorite> {
        // With no current place set, this returns an empty list without querying the favorite
        // repository.
        val placeUUID = userPreferenceRepository.getCurrentPlace() ?: return emptyList()
        return favoriteRepository.getFavoriteForPlace(placeUuid = placeUUID)
    }
}
