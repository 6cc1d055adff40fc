/*
 * Draws a horizontal row of small circular dots for the onboarding pages and highlights the one
 * for the current page. Which dot is highlighted is worked out by comparing each index with the
 * 1-based position.
 */
package com.nordenor.evelity.onboarding.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * Row of [totalPosition] dots telling which onboarding page is shown; [currentPosition] counts
 * from 1 and its dot is drawn in the primary colour. The defaults fit the three preference pages.
 */
@Composable
fun PaginationDot(
    modifier: Modifier = Modifier,
    currentPosition: Int = 1,
    totalPosition: Int = 3
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Indexes run from 0, so index + 1 is compared with the 1-based position. For example,
        // position 2 of 3 colours the middle dot, and a position outside 1..totalPosition colours
        // none.
        repeat(totalPosition) { index ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(
                        if (index + 1 == currentPosition) MaterialTheme.colors.primary
                        else MaterialTheme.colors.onBackground.copy(alpha = 0.3f)
                    )
            )
        }
    }
}

/**
 * A preview inside the legacy theme, so the primary and onBackground colours resolve.
 */
@Preview
@Composable
fun PaginationDotPreview() {
    EvelityThemeLegacy(content = paginationDotPreviewContent)
}
