package com.nordenor.evelity.domain.extensions

import java.util.Locale

/**
 * Only a lowercase first character is titlecased, using the default locale; empty strings are
 * returned unchanged.
 */
fun String.capitalize(): String {
    return if (isNotEmpty()) {
        buildString {
            if (first().isLowerCase()) {
                append(first().titlecase(Locale.getDefault()))
            } else {
                append(first())
            }
            append(substring(1))
        }
    } else {
        this
    }
}
