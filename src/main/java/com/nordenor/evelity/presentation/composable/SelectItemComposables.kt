package com.nordenor.evelity.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.R

// Shared composable lambda used by the select item preview.
object `ComposableSingletons$SelectItemKt` {

    /**
     * Sample item with needsRestart true and a no-op onValueChange.
     */
    internal val lambda_1: @Composable () -> Unit = {
        SelectItem(
            text = "Category name",
            icon = R.drawable.ic_next,
            onItemClicked = {},
            isCurrent = true
        )
    }
}
