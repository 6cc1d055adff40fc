/*
 * Lays out one guidance card as a centred column: the instruction icon, then its sentence, then a
 * progress bar for the share of the route travelled. The icon tint, the text colour and the bar
 * colour are fixed values rather than theme colours, so they stay the same in dark mode. All three
 * inputs come from the caller, and the card keeps no state of its own.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Generic guidance card: the instruction icon above its sentence, and the share of the route
 * already travelled (0 to 1) as a progress bar.
 */
@Composable
fun NavigationCardInstruction(
    sentence: String,
    @DrawableRes iconRes: Int,
    distanceTravelled: Float,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(38.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative, since the sentence below carries the meaning for screen readers.
        // The tint recolours the drawable to the same fixed dark colour as the text.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Color(0xFF151414))
        )
        Text(
            text = sentence,
            modifier = Modifier.padding(top = 24.dp),
            color = Color(0xFF151414),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        // A progress of 0.25, for example, fills a quarter of the bar's width.
        LinearProgressIndicator(
            progress = distanceTravelled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            color = Color(0xFF00AB4E),
        )
    }
}
