/*
 * Names the positioning backend a place is set to use.
 */
package com.nordenor.evelity.domain.model

enum class LocationProviderType {
    POLESTAR,
    POINTR,
}
