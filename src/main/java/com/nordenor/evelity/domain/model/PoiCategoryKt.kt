/*
 * Fixed category uuids that the PoiCategory flags match, visible only within this module.
 */
@file:JvmName("PoiCategoryKt")

package com.nordenor.evelity.domain.model

internal const val PLATFORM_UUID = "QUAI"

internal const val ACCESS_UUID = "ACCES"

internal const val SERVICES_UUID = "SERVI"
