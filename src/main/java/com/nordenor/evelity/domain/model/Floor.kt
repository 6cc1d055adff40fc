/*
 * Value type with id, label, description, integer level and siteId; equality compares all five
 * fields.
 */
package com.nordenor.evelity.domain.model

data class Floor(
	val id: Int,
	val label: String,
	val description: String,
	val level: Int,
	val siteId: Int
)
