/*
 * Turns a string resource into an AnnotatedString whose span between two marker tokens is colored,
 * by splitting the text around the markers and appending the three pieces in order.
 */
package com.nordenor.evelity.coreui.composable

import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

// Styles the part of the string between the emphasis markers with the given color.
@Composable
fun EmphasizedText(
    @StringRes id: Int,
    vararg formatArgs: Any,
    color: Color = MaterialTheme.colors.primary
): AnnotatedString {
    // Without format arguments the resource is read unformatted.
    val text = if (formatArgs.isNotEmpty())
        stringResource(
            id,
            *formatArgs
        )
    else
        stringResource(id)

    // Expects each marker once, start before end; for "Hi [emphasis_start]you[emphasis_end]!" this
    // appends "Hi ", then a colored "you", then "!".
    return AnnotatedString.Builder().apply {
        append(text.substringBefore(EMPHASIS_START))

        withStyle(SpanStyle(color = color)) {
            append(
                text.substringAfter(EMPHASIS_START)
                    .substringBefore(EMPHASIS_END)
            )
        }

        append(text.substringAfter(EMPHASIS_END))
    }.toAnnotatedString()
}

private const val EMPHASIS_START = "[emphasis_start]"
private const val EMPHASIS_END = "[emphasis_end]"
