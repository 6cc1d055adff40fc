/*
 * Clears the stored current place through the user preference repository rather than the places
 * repository.
 */
package com.nordenor.evelity.domain.usecase.place

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

class DeleteCurrentPlaceUseCase(
    private val userPreferenceRepository: UserPreferenceRepository,
) {
    suspend operator fun invoke() = deleteCurrentPlace()

    private suspend fun deleteCurrentPlace() {
        userPreferenceRepository.deleteCurrentPlace()
    }
}
