package com.nordenor.evelity.coreui.extensions

import androidx.compose.ui.Modifier

/**
 * Compose may take optional modifiers. Avoid duplicating the same code twice, use this
 * extension method instead.
 */
fun <T : Any> Modifier.conditional(value: T?, modifier: Modifier.(T) -> Modifier): Modifier {
    var m = this
    if (value != null) {
        // The lambda runs on a fresh Modifier, so its chain is appended after this one rather than
        // replacing it.
        m = m.then(modifier.invoke(Modifier, value))
    }
    return m
}

/**
 * Compose may take optional modifiers. Avoid duplicating the same code twice, use this
 * extension method instead.
 */
fun Modifier.conditional(condition: Boolean, modifier: () -> Modifier): Modifier =
    if (condition) {
        then(modifier())
    } else {
        this
    }
