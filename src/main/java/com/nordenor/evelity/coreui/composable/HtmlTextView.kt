/*
 * Embeds a platform TextView in Compose, styles it, and hands the HTML string and a link callback
 * to the setHtmlText extension.
 */
package com.nordenor.evelity.coreui.composable

import android.view.View.TEXT_ALIGNMENT_INHERIT
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.extensions.setHtmlText

@Composable
fun HtmlTextView(
    text: String,
    modifier: Modifier = Modifier,
    @StyleRes textAppearance: Int = R.style.TextAppearance_AppTheme_Subtitle1_OnBackground,
    textAlignment: Int = TEXT_ALIGNMENT_INHERIT,
    linkClicked: (String) -> Unit
) {
    // The factory styles the view once, while update only re-applies text and linkClicked, so
    // later changes to textAppearance or textAlignment don't reach an existing view.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                setTextAppearance(textAppearance)
                setTextAlignment(textAlignment)
                setHtmlText(text, linkClicked)
            }
        },
        update = { it.setHtmlText(text, linkClicked) }
    )
}
