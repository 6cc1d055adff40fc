package com.nordenor.evelity.onboarding.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Preview content for PaginationDot.
internal val paginationDotPreviewContent: @Composable () -> Unit = {
    PaginationDot(Modifier, 1, 3)
}
