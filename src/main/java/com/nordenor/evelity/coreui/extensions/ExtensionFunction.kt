package com.nordenor.evelity.coreui.extensions

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.text.Html
import android.view.accessibility.AccessibilityManager

/**
 * Check if a screen reader is on.
 */
fun Context.isScreenReaderOn(): Boolean {
    val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // True only when at least one enabled service gives spoken feedback.
    return am.isEnabled && am.getEnabledAccessibilityServiceList(
        AccessibilityServiceInfo.FEEDBACK_SPOKEN
    ).isNotEmpty()
}

/**
 * Parses HTML and keeps only the plain text.
 */
fun String.cleanSpans(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString()

/**
 * This string as the address of an Evelity content resource (an image URL), as the place items
 * take it.
 */
fun String.toEveLityCEResource(): String = this
