/*
 * Closed set of three kinds of first instruction: heading, infrastructure or other.
 */
package com.nordenor.evelity.domain.boundary

sealed class FirstInstructionType {
    object Heading : FirstInstructionType()
    object Infrastructure : FirstInstructionType()
    object Other : FirstInstructionType()
}
