/*
 * Closed set of infrastructure kinds. Only Transport carries data: an optional arrival platform
 * description, which defaults to null.
 */
package com.nordenor.evelity.corenavigation.model

/**
 * Type for specifying an infrastructure type.
 */
sealed class InfrastructureType {
    object Elevator : InfrastructureType()
    object StairWell : InfrastructureType()
    object Other : InfrastructureType()
    object NoInfrastructure: InfrastructureType()
    object ElevatorLobby: InfrastructureType()
    data class Transport(val arrivalPlatformDescription: String?=null) : InfrastructureType()
}
