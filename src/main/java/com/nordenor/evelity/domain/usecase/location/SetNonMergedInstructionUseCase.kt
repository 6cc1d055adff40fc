/*
 * Forwards a list of non-merged instruction locations to the correct-location repository as an
 * array plus its element count.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.model.Location

class SetNonMergedInstructionUseCase(
    private val correctLocationRepository: CorrectLocationRepository,
) {
    /**
     * The count always equals the array length, since both come from the same list; an empty list
     * passes an empty array and zero.
     */
    operator fun invoke(nonMergedInstructions: List<Location>) =
        correctLocationRepository.setListOfNonMergedInstructions(
            nonMergedInstructions.toTypedArray(),
            nonMergedInstructions.size,
        )
}
