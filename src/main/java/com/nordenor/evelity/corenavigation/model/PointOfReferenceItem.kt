package com.nordenor.evelity.corenavigation.model

/**
 * Data class holding a counted point of reference type.
 *
 * @param count The amount of the point of reference type.
 * @param labelRes The id of the string resource of the label of the point of reference type.
 * @param iconRes The id of the drawable resource of the point of reference type.
 */
data class PointOfReferenceItem(val count: Int, val labelRes: Int, val iconRes: Int)
