/*
 * Draws the in-transit or transit-arrival instruction screen from a
 * MovingNavigationInstructionViewDataWrapper. The wrapper's isTransportArrival flag is read three
 * times: it picks which getters fill the heading and the bold line, and it decides whether the
 * resume button appears. Everything stacks top to bottom in one centred Column below a Lottie
 * animation. Any text getter that returns null simply drops its row.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.navigation.cartography.R

@Composable
fun TransportNavigationInstruction(
    wrapper: MovingNavigationInstructionViewDataWrapper,
    onResumeClick: () -> Unit,
) {

    val context = LocalContext.current
    // On arrival the heading is the wrapper's sentence; otherwise it is the current station. Both
    // getters resolve their text with the composition's Context.
    val instructionText = if (wrapper.isTransportArrival) {
        wrapper.getSentence(context)
    } else {
        wrapper.getCurrentStationForTransport(context)
    }

    // The same flag chooses the second line: the arrival interaction description, or the number of
    // stops while still riding.
    val description = if (wrapper.isTransportArrival) {
        wrapper.getUserInteractionArrivalDescription(context)
    } else {
        wrapper.getNumberOfStopForTransport(context)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 38.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The animation has a fixed 200dp height, so the text below always starts at the same
        // offset.
        LottieAnimationComposable(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            lottieResourceId = R.raw.lottie_transport_interstation,
        )

        // A null heading removes this Text and its 24dp top padding entirely.
        instructionText?.let { text ->
            Text(
                modifier = Modifier.padding(start = 22.dp, top = 24.dp, end = 22.dp),
                text = text,
                color = Color(0xFF151414),
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center,
            )
        }
        // There is no TextAlign.Center here. The Column centres the block, but a description that
        // wraps aligns its lines to the start.
        description?.let {
            Text(
                modifier = Modifier.padding(start = 22.dp, top = 24.dp, end = 22.dp),
                text = it,
                color = Color(0xFF151414),
                style = MaterialTheme.typography.h5,
                fontWeight = FontWeight.Bold,
            )
        }
        // The button appears only on arrival, and its click goes straight to the caller's
        // onResumeClick.
        if (wrapper.isTransportArrival) {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 22.dp, top = 24.dp, end = 22.dp),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
                shape = RoundedCornerShape(16.dp),
                onClick = onResumeClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF151414),
                    contentColor = Color(0xFFFAF8F8),
                ),
            ) {
                Text(stringResource(R.string.navigation_transport_arrival_resume))
            }
        }
    }
}

@Composable
@Preview
fun TransportNavigationInstructionPreview() {
    // The preview applies only the legacy theme with empty content.
    EvelityThemeLegacy {
    }
}
