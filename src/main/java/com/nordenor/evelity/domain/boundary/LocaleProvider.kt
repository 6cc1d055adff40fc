/*
 * Suspending lookup of a best-matching locale string, which may be null.
 */
package com.nordenor.evelity.domain.boundary

interface LocaleProvider {
    suspend fun getBestMatchingLocale(): String?
}
