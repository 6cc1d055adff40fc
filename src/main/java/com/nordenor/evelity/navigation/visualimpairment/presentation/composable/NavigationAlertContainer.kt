/*
 * Shows the navigation screen's alert area as a full-size column with a top margin and rounded top
 * corners, and picks its content from the alert state it is given. A StartWarning state is drawn
 * by NavigationStartWarning, which receives the caller's resume callback.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

@Composable
fun NavigationAlertContainer(
    alertState: NavigationFragment.NavigationState.AlertState,
    onStartWarningResumeClick: () -> Unit
) {
    // Padding comes before clip, so the rounded top corners apply to the area below the top
    // margin, not to the margin itself.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(R.dimen.all_margin_top))
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (alertState) {
            is NavigationFragment.NavigationState.AlertState.StartWarning -> {
                // The state's viewDataWrapper is passed on as is, and the resume click goes
                // straight to the caller.
                NavigationStartWarning(
                    viewDataWrapper = alertState.viewDataWrapper,
                    onResumeClick = onStartWarningResumeClick
                )
            }
        }
    }
}

/**
 * showBackground draws a background behind the preview in the IDE.
 */
@Preview(showBackground = true)
@Composable
fun NavigationAlertContainerStartWarningPreview() {
    EvelityTheme {
    }
}
