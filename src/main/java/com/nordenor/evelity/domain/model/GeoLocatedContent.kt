/*
 * Content record tied to a point of interest through poiUuid, with an integer readingOrder; it
 * implements java.io.Serializable, so all its fields are Strings and an Int.
 */
package com.nordenor.evelity.domain.model

import java.io.Serializable

data class GeoLocatedContent(
	val uuid: String,
	val description: String,
	val fileUrl: String,
	val imageUrl: String,
	val name: String,
    val poiUuid: String,
    val readingOrder: Int
): Serializable
