/*
 * Three singleton cases; InstructionHumanized defaults to NotAHeading unless given another.
 */
package com.nordenor.evelity.domain.model.navigation

sealed class HeadingType {
    object Heading : HeadingType()
    object InfrastructureAsFirstInstruction : HeadingType()
    object NotAHeading : HeadingType()
}
