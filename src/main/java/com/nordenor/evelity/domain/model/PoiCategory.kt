/*
 * Names a point-of-interest category by uuid. Each flag is true only when the uuid exactly equals
 * one of the fixed category constants.
 */
package com.nordenor.evelity.domain.model

import java.io.Serializable

data class PoiCategory(
    val uuid: String,
    val name: String,
) : Serializable {
    val isPlatform: Boolean
        get() = uuid == PLATFORM_UUID

    val isAccess: Boolean
        get() = uuid == ACCESS_UUID

    val isServices: Boolean
        get() = uuid == SERVICES_UUID
}
