/*
 * Closed set of five instruction kinds. All are stateless singletons, so they compare by identity.
 */
package com.nordenor.evelity.corenavigation.model

sealed class NavigationInstructionType {
    object Other : NavigationInstructionType()
    object Heading : NavigationInstructionType()
    object StartWalking : NavigationInstructionType()
    object OutdoorAccess : NavigationInstructionType()
    object Reinsurance : NavigationInstructionType()
}
