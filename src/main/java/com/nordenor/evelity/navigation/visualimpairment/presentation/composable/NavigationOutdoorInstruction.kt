/*
 * Shows one outdoor navigation step: an icon and a sentence, both taken from the view-data
 * wrapper, with a quit button that forwards its click to the caller. A scrollable ConstraintLayout
 * packs the icon and sentence into a vertical chain above the button, which is pinned to the
 * bottom. The sentence is hidden from accessibility services, and the icon has no content
 * description, so neither is announced. The preview renders the screen inside the app theme.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R as coreUi
import com.nordenor.evelity.coreui.composable.EvelityTheme

@Composable
fun NavigationOutdoorInstruction(
    viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
    onQuitClick: () -> Unit
) {
    // The vertical scroll keeps a long sentence reachable when the content is taller than the
    // screen.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        val (image, sentence, button) = createRefs() //Creation of references
        // Packed style keeps the icon and sentence together as one block, centred in the space
        // between the parent's top and the button's top, instead of spreading them apart.
        createVerticalChain(image, sentence, chainStyle = ChainStyle.Packed)


        // With a null content description, screen readers skip the icon.
        Image(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(coreUi.dimen.all_margin_horizontal),
                )
                .constrainAs(image) {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.top)
                    bottom.linkTo(button.top)
                },
            painter = painterResource(viewDataWrapper.iconRes),
            contentDescription = null,
        )

        Text(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(coreUi.dimen.all_margin_horizontal),
                    vertical = 24.dp,
                )
                .padding(top = 24.dp)
                .constrainAs(sentence) {
                    centerHorizontallyTo(parent)
                    top.linkTo(image.bottom)
                    bottom.linkTo(button.top)
                }
                // All this component is hidden from accessibility
                .clearAndSetSemantics {},
            text = viewDataWrapper.getSentence(LocalContext.current),
            color = MaterialTheme.colors.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        // The button is not part of the chain; its top is the lower anchor that the chain centres
        // against.
        IconButton(
            modifier = Modifier
                .padding(bottom = dimensionResource(coreUi.dimen.all_margin_bottom))
                .constrainAs(button) {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.bottom)
                },
            onClick = onQuitClick,
        ) { NavigationOutdoorInstructionLambda1() }
    }
}

/**
 * The theme wrapper supplies the MaterialTheme colours and typography that the sentence reads.
 */
@Preview
@Composable
fun NavigationOutdoorInstructionPreview() {
    EvelityTheme {
        NavigationOutdoorInstruction(
            viewDataWrapper = previewWrapper(""),
            onQuitClick = {},
        )
    }
}
