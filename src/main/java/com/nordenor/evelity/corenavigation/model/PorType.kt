package com.nordenor.evelity.corenavigation.model

/**
 * Kinds of street points of reference that an instruction can count.
 */
enum class PorType {
    TRAFFIC_LIGHT,
    LAMP_POST,
}
