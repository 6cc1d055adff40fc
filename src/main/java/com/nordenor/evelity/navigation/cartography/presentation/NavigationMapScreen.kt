/*
 * Stacks the guidance view in one Box, from back to front. The full-screen map comes first, then
 * an optional touch blocker, then a column holding the instruction card at the top and the restart
 * button and controls at the bottom, and last the start warning dialog. The three flags gate these
 * layers: isGestureDisabled adds the blocker, isNavigationFinished removes the controls and the
 * restart button, and showStartWarningDialog opens the dialog only for a start warning
 * instruction. All clicks go straight to the caller's lambdas.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.mapbox.maps.MapView
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.cartography.presentation.composable.NavigationCard
import com.nordenor.evelity.navigation.cartography.presentation.composable.NavigationControls
import com.nordenor.evelity.navigation.cartography.presentation.composable.StartWarningDialog

/**
 * Guidance map screen: the map fills the screen (the only place a MapView is created, handed to
 * the fragment through onMapReady), the instruction card sits on top and the controls at the
 * bottom. Once the navigation is finished, the controls and the restart button are hidden.
 */
@Composable
fun NavigationMapScreen(
    navigationInstruction: MovingNavigationInstruction?,
    onCloseGuidance: () -> Unit,
    onTransportArrivalResumeClick: () -> Unit,
    onRecenterCameraClick: () -> Unit,
    onMapReady: (MapView) -> Unit,
    isLoading: Boolean,
    isGestureDisabled: Boolean,
    currentLevelName: String,
    onContentClick: (PointOfInterest) -> Unit,
    distanceTravelledPercentage: Float,
    showStartWarningDialog: Boolean,
    onStartWarningDismissed: () -> Unit,
    isNavigationFinished: Boolean,
    onRestartNavigationClick: () -> Unit,
    showRestartButton: Boolean,
) {
    // Box children draw in order, so each later child sits above the earlier ones.
    Box(modifier = Modifier.fillMaxSize()) {
        // The factory runs only when the view is first created, so onMapReady is not called again
        // on recomposition.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context -> MapView(context).also(onMapReady) },
        )
        // Drawn above the map, it takes every touch so the map can no longer be moved.
        if (isGestureDisabled) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Every change is consumed, and the loop ends only when the blocker leaves
                        // composition.
                        awaitPointerEventScope {
                            while (true) {
                                awaitPointerEvent().changes.forEach { it.consume() }
                            }
                        }
                    },
            )
        }
        // Column laid over the map, holding the card at the top and pushing the rest to the
        // bottom.
        Column(modifier = Modifier.fillMaxSize()) {
            NavigationCard(
                modifier = Modifier.padding(top = 16.dp),
                isLoading = isLoading,
                navigationInstruction = navigationInstruction,
                onExitClick = onCloseGuidance,
                onTransportArrivalResumeClick = onTransportArrivalResumeClick,
                onContentClick = onContentClick,
                distanceTravelled = distanceTravelledPercentage,
            )
            // The weighted spacer takes all leftover height, which pins the restart button and the
            // controls to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            // The button needs both conditions: it must be requested, and the navigation must
            // still be running.
            if (showRestartButton && !isNavigationFinished) {
                FloatingActionButton(
                    onClick = onRestartNavigationClick,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(16.dp),
                    backgroundColor = MaterialTheme.colors.surface,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_repeat),
                        contentDescription = stringResource(R.string.all_restart),
                        tint = MaterialTheme.colors.primary,
                    )
                }
            }
            if (!isNavigationFinished) {
                // An empty level name hides the floor label instead of showing a blank one.
                NavigationControls(
                    onQuitButtonClick = onCloseGuidance,
                    onArrowButtonClick = onRecenterCameraClick,
                    currentFloorName = currentLevelName,
                    shouldDisplayFloorName = currentLevelName.isNotEmpty(),
                )
            }
        }
        // Only a StartWarningInstruction can open the dialog, so null or any other instruction
        // keeps it closed even when showStartWarningDialog is true.
        val startWarningInstruction = navigationInstruction as? MovingNavigationInstruction.StartWarningInstruction
        if (showStartWarningDialog && startWarningInstruction != null) {
            StartWarningDialog(
                startWarningDialogInstruction = startWarningInstruction,
                onDismiss = onStartWarningDismissed,
            )
        }
    }
}
