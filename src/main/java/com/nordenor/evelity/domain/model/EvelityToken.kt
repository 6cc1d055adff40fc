/*
 * Pairs a token string with a Long expiresAt value, compared by value as a data class.
 */
package com.nordenor.evelity.domain.model

data class EvelityToken(
    val token: String,
    val expiresAt: Long
)
