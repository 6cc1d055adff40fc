/*
 * Prepares the correction repository: debug is switched off first, then the repository is
 * initialised.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository

class InitCorrectLocationUseCase(
  private val correctLocationRepository: CorrectLocationRepository
) {
  operator fun invoke() {
    correctLocationRepository.setDebug(false)
    correctLocationRepository.initCorrectLocation()
  }
}
