package com.nordenor.evelity.data.provider.location

/**
 * Outside the -180 to 180 range that AndroidHeadingProvider emits.
 */
private const val TEMPORARY_COMPASS_HEADING = 999.0
