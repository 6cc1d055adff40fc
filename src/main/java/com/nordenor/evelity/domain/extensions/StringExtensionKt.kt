/*
 * Uppercases a lowercase first character using the default locale's title case; any other first
 * character, the rest of the string and empty strings stay unchanged.
 */
package com.nordenor.evelity.domain.extensions

import java.util.Locale

fun String.capitalize(): String {
    return if (isNotEmpty()) {
        buildString {
            if (this@capitalize.first().isLowerCase()) {
                append(this@capitalize.first().titlecase(Locale.getDefault()))
            } else {
                append(this@capitalize.first())
            }
            append(this@capitalize.substring(1))
        }
    } else {
        this
    }
}
