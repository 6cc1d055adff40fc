/*
 * Holds two reusable composable lambdas: one draws a close icon for leaving the screen, the other
 * renders TourArrivalMapScreen with fixed French text and callbacks that do nothing.
 */
package com.nordenor.evelity.tour.presentation.maptourarrival

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.nordenor.evelity.coreui.R

/**
 * Draws the close-navigation drawable with a localized content description, tinted with an opaque
 * ARGB color whose leading FF sets full alpha.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val `lambda-1`: @Composable () -> Unit =
    { ->
        Icon(
            painter = painterResource(R.drawable.ic_close_navigation),
            contentDescription = stringResource(R.string.content_description_leave_screen),
            tint = Color(0xFF151414),
        )
    }

/**
 * Fills every TourArrivalMapScreen parameter with literal values, so no state is read, and its
 * three click handlers are empty lambdas that ignore taps.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val `lambda-2`: @Composable () -> Unit =
    { ->
        TourArrivalMapScreen(
            pageTitle = "A droite, vous êtes arrivé",
            floorValue = "Accueil",
            stepValue = 9,
            stepsTotal = 2,
            locationDescription = "Borne d’accueil située en face de vous, dans un grand hall.",
            showExtendedImage = true,
            extendedImageLabel = "Contenus à découvrir",
            primaryButtonLabel = "Continuer la visite",
            onPrimaryClicked = {},
            onLeaveClicked = {},
            onOpenImageExtendedClicked = {},
        )
    }
