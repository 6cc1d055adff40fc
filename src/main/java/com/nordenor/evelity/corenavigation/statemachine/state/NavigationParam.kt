/*
 * Closed set of parameters for moving between navigation states: singleton objects signal a bare
 * event, while data classes carry the location or instruction index behind it, so a `when` over
 * them can be exhaustive.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.domain.model.Location

sealed class NavigationParam {
  /**
   * Default that onNext and triggerNextInstruction pass when the caller gives no param.
   */
  object Empty: NavigationParam()
  data class LowHeadingAccuracy(val location: Location) : NavigationParam()
  data class Deviation(val location: Location) : NavigationParam()
  data class SoftDeviation(val userLocation: Location, val lastInstructionLocation: Location) : NavigationParam()
  data class InstructionTriggeredAtIndex(val instructionIndex: Int) : NavigationParam()
  data class Outdoor(val location: Location) : NavigationParam()
  object ArrivalOnPlatform : NavigationParam()
  object TransportArrival : NavigationParam()
  object ContinueTransport : NavigationParam()
  object ContinueTransportSkipNext : NavigationParam()
  object LocationNotFound :NavigationParam()
  object ElevatorLobbyArrival :NavigationParam()
  object StartWarningTriggered : NavigationParam()
  object TriggerErrorFromFirstInstructionFallBack : NavigationParam()

}
