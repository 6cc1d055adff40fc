/*
 * Whether the local database should be updated, or why no answer was reached.
 */
package com.nordenor.evelity.data.entity

enum class ShouldUpdateDb {
    YES,
    NO,
    ERROR,
    NO_INTERNET,
    SCHEMA_NOT_SUPPORTED
}
