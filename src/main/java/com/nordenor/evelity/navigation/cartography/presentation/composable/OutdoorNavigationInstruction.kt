/*
 * Shows one outdoor navigation step as a centered column, with an icon above a sentence, both
 * taken from the instruction wrapper. The wrapper supplies the icon resource, the subway flag that
 * chooses whether the icon is tinted, and the sentence, built from the current Android context. A
 * preview function wraps the legacy theme.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.ProductionPreview

@Composable
fun OutdoorNavigationInstruction(
    wrapper: MovingNavigationInstructionViewDataWrapper
) {
    val isOutdoorSubwayInstruction = wrapper.isOutdoorSubwayInstruction
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(38.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services treat the icon as decorative and
        // rely on the sentence below.
        Image(
            painter = painterResource(wrapper.iconRes),
            contentDescription = null,
            // Subway icons keep their own colors; other icons are tinted
            colorFilter = if (isOutdoorSubwayInstruction) null else ColorFilter.tint(Color(0xFF151414))
        )
        // The text uses the same dark color as the non-subway icon tint, so a tinted icon and its
        // sentence match.
        Text(
            text = wrapper.getSentence(LocalContext.current),
            modifier = Modifier.padding(top = 24.dp),
            color = Color(0xFF151414),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
    }
}

@ProductionPreview
@Composable
fun OutdoorNavigationInstructionPreview() {
    EvelityThemeLegacy {
    }
}
