/*
 * Helpers that change how a View looks or behaves: visibility, tint, accessibility actions and
 * HTML text. setHtmlText replaces each URLSpan with a ClickableSpan over the same range that
 * passes the URL to a callback. It then enables LinkMovementMethod so taps reach those spans.
 */
package com.nordenor.evelity.coreui.extensions

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Sets the view visibility to `View.VISIBLE`.
 */
fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * Sets the view visibility to `View.GONE`.
 */
fun View.hide() {
    // GONE also removes the view from layout, unlike invisible(), which keeps its space.
    this.visibility = View.GONE
}

/**
 * Sets the view visibility to `View.INVISIBLE`.
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun ImageView.setTint(colorRes: Int) {
    // colorRes is a resource ID, resolved through the view's context to a color int before it is
    // used as the filter.
    setColorFilter(ContextCompat.getColor(this.context, colorRes))
}

fun View.setAccessibilityActionDescriptions(
    vararg accessibilityActions: AccessibilityNodeInfo.AccessibilityAction
) {
    // Assigning the delegate replaces any existing one, so calling this again keeps only the
    // latest actions.
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            // Calling super first keeps the default node info, and the custom actions are added on
            // top of it.
            super.onInitializeAccessibilityNodeInfo(host, info)
            accessibilityActions.forEach { info.addAction(it) }
        }
    }
}

fun TextView.setHtmlText(
    content: String,
    onLinkClicked: (String) -> Unit
) {
    val textSpanned = SpannableStringBuilder.valueOf(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT))
    // getSpans returns an array before the loop runs, so the newly added ClickableSpans are never
    // visited.
    textSpanned.getSpans(0, textSpanned.length, URLSpan::class.java).forEach { span ->
        textSpanned.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onLinkClicked(span.url)
                }
            },
            textSpanned.getSpanStart(span),
            textSpanned.getSpanEnd(span),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Removing the URLSpan leaves the new ClickableSpan as the only link on that range.
        textSpanned.removeSpan(span)
    }
    text = textSpanned
    // Without LinkMovementMethod, the ClickableSpans would not respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
}
