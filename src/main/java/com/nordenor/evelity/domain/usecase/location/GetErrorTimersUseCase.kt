/*
 * Reads the repository's current hard and soft error timer values and returns them together as one
 * ErrorTimers value.
 */
package com.nordenor.evelity.domain.usecase.location

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository

class GetErrorTimersUseCase(
  private val correctLocationRepository: CorrectLocationRepository
) {

  operator fun invoke(): ErrorTimers {
    return ErrorTimers(
      correctLocationRepository.getHardErrorTimerValue(),
      correctLocationRepository.getSoftErrorTimerValue()
    )
  }

  /**
   * Holds the hard timer value first, then the soft one.
   */
  data class ErrorTimers(val hard: Double, val soft: Double)
}
