/*
 * Renders a full-screen, vertically centred page for a navigation user interaction point: a
 * headline sentence, an icon, an optional description and a resume button. All text comes from the
 * wrapper, resolved against the current Context. The sentence and description are hidden from
 * accessibility services and the icon has no content description, so screen readers only reach the
 * button, which hands control back through the caller's callback.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityTheme

/**
 * Full page composable of user interaction point
 *
 * @param viewDataWrapper holds user interaction point information
 * @param onUserInteractionClick will be called when user clicks on the CTA button
 */
@Composable
fun NavigationUserInteraction(viewDataWrapper: MovingNavigationInstructionViewDataWrapper, onUserInteractionClick: () -> Unit) {
    // Both wrapper text methods need a Context to resolve their strings, so it is read once here
    // and shared by both calls.
    val context = LocalContext.current
    // Filling the screen while allowing vertical scrolling keeps content reachable when it is
    // taller than the screen. When it fits, Arrangement.Center centres it vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState()
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty clearAndSetSemantics block removes this text and its merged semantics from the
        // accessibility tree, so it is visible on screen but never announced.
        Text(
            text = viewDataWrapper.getSentence(context),
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.all_margin_top),
                    start = dimensionResource(R.dimen.all_margin_horizontal),
                    end = dimensionResource(R.dimen.all_margin_horizontal)
                )
                .clearAndSetSemantics { },
            color = MaterialTheme.colors.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )
        // A null content description means screen readers treat the icon as decorative and do not
        // announce it.
        Image(
            painter = painterResource(viewDataWrapper.iconRes),
            contentDescription = null,
            modifier = Modifier.padding(top = 16.dp)
        )
        // The description is optional. When it is null the text is skipped, and the button follows
        // the icon directly with only its own top margin.
        val description: String? = viewDataWrapper.getUserInteractionArrivalDescription(context)
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier
                    .padding(
                        top = 16.dp,
                        start = dimensionResource(R.dimen.all_margin_horizontal),
                        end = dimensionResource(R.dimen.all_margin_horizontal)
                    )
                    .clearAndSetSemantics { },
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.body1
            )
        }
        // This is the only child that accessibility services can announce. Clicking it forwards to
        // onUserInteractionClick without touching the wrapper.
        EvelityLegacyButton(
            Modifier
                .padding(
                    top = dimensionResource(R.dimen.all_margin_top),
                    start = dimensionResource(R.dimen.all_margin_horizontal),
                    end = dimensionResource(R.dimen.all_margin_horizontal),
                    bottom = dimensionResource(R.dimen.all_margin_bottom)
                )
                .fillMaxWidth(),
            onClick = onUserInteractionClick,
            text = stringResource(R.string.navigation_transport_arrival_resume)
        )
    }
}

/**
 * Preview showing the page inside the app theme with system UI, using a wrapper from
 * previewWrapper and a click handler that does nothing.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun NavigationUserInteractionPreview() {
    EvelityTheme {
        NavigationUserInteraction(previewWrapper(""), {})
    }
}
