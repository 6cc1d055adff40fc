/*
 * Lists the two setup modes, STARTUP and RESTART, in declaration order.
 */
package com.nordenor.evelity.presentation.scenario.setup

enum class SetupType {
    STARTUP, RESTART
}
