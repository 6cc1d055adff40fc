/*
 * Removes the given favorite by passing it straight to the favorite repository, with no place
 * check or analytics.
 */
package com.nordenor.evelity.core.usecase.favorite

import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.model.Favorite

class DeleteFavoriteUseCase(
    private val favoriteRepository: FavoriteRepository
) {
    suspend operator fun invoke(favorite: Favorite) {
        favoriteRepository.delete(favorite = favorite)
    }
}
