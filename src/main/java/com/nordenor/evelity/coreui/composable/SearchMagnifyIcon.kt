package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The magnifier shown at the start of the search bar while edition is off. It is decorative (no
 * content description) and takes the same place as the back button that replaces it.
 */
@Composable
fun SearchMagnifyIcon() {
    Box(
        modifier = Modifier
            .padding(start = 16.dp, end = 8.dp)
            .size(30.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = MaterialTheme.colors.onPrimary
        )
    }
}
