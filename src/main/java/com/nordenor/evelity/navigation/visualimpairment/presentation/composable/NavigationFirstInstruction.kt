/*
 * Renders the screen for the first navigation instruction in one of two layouts, chosen by
 * shouldDisplayFirstInstructionAnimation. When it is true, a compass built from the heading and
 * the wrapper's two icons is shown, and the background and text color switch on isRightHeaded. The
 * wrapper's sentence is added only when shouldDisplaySentence is true, and accessibility semantics
 * for that whole layout are cleared. When it is false, only a fixed string resource is shown, and
 * isRightHeaded, heading and the wrapper go unused. Two previews render each layout inside the app
 * theme.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R as coreR
import com.nordenor.evelity.coreui.composable.EvelityTheme

/**
 * Display the animation and the sentence for the first navigation instruction.
 *
 * @param viewDataWrapper The navigation instruction.
 * @param isRightHeaded A boolean to recover the heading's state.
 * @param heading the current heading value in degree.
 * @param shouldDisplaySentence A boolean to recover the state of the sentence display.
 * @param shouldDisplayFirstInstructionAnimation A boolean to recover the state of the animation
 * display.
 */
@Composable
internal fun NavigationFirstInstruction(
    viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
    isRightHeaded: Boolean,
    heading: Double,
    shouldDisplaySentence: Boolean,
    shouldDisplayFirstInstructionAnimation: Boolean,
) {
    if (shouldDisplayFirstInstructionAnimation) {
        // clearAndSetSemantics with an empty block removes the semantics of this column and all
        // its children, so accessibility services get nothing from the compass or the sentence
        // here. The background is a fixed color when isRightHeaded and transparent otherwise.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(
                    if (isRightHeaded) Color(0xFF00AB4E) else Color.Transparent
                )
                .clearAndSetSemantics { },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Box stacks its children rather than lining them up, so the 24dp spacer does not push
            // the compass down; it only keeps the box at least 24dp tall and full width.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopCenter,
            ) {
                Spacer(Modifier.fillMaxWidth().height(24.dp))
                // The next-to-first icon is force-unwrapped. Any wrapper reaching this branch must
                // carry a non-null nextToFirstInstructionIconRes, or composition throws a
                // NullPointerException.
                FirstInstructionCompass(
                    isRightHeaded,
                    heading,
                    viewDataWrapper.iconRes,
                    viewDataWrapper.nextToFirstInstructionIconRes!!,
                )
            }
            // The text color follows the same isRightHeaded switch as the background: the
            // hint_of_red resource over the fixed background, or the theme's secondary color over
            // the transparent one.
            val color =
                if (isRightHeaded) colorResource(id = coreR.color.hint_of_red) else MaterialTheme.colors.secondary
            if (shouldDisplaySentence) {
                // The sentence is resolved from the wrapper with the current context only when it
                // will be shown, so a hidden sentence costs no lookup.
                val sentence = viewDataWrapper.getSentence(LocalContext.current)
                Text(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(coreR.dimen.all_margin_horizontal),
                            top = 12.dp,
                            end = dimensionResource(coreR.dimen.all_margin_horizontal),
                            bottom = (dimensionResource(coreR.dimen.all_margin_bottom)),
                        ),
                    text = sentence,
                    color = color,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    } else {
        // Fallback layout with no background and no semantics clearing, so this sentence stays
        // readable by accessibility services. Its padding and style match the sentence in the
        // other branch.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val sentence =
                stringResource(id = com.nordenor.evelity.corenavigation.R.string.sentence_first_instruction_search_for_vibration)
            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(coreR.dimen.all_margin_horizontal),
                        top = 12.dp,
                        end = dimensionResource(coreR.dimen.all_margin_horizontal),
                        bottom = (dimensionResource(coreR.dimen.all_margin_bottom)),
                    ),
                text = sentence,
                color = MaterialTheme.colors.secondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * Previews the fallback layout: because the animation flag is false, isRightHeaded and heading
 * have no visible effect, and only the fixed sentence is drawn.
 */
@Preview(
    name = "Navigation first instruction composable",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
internal fun NavigationFirstInstructionPreview() {
    EvelityTheme {
        val navigationInstruction = previewWrapper("")
        NavigationFirstInstruction(
            shouldDisplaySentence = false,
            viewDataWrapper = navigationInstruction,
            shouldDisplayFirstInstructionAnimation = false,
            isRightHeaded = true,
            heading = 45.0,
        )
    }
}

/**
 * Previews the compass layout while right headed at a heading of 45 degrees, with the sentence
 * hidden, so only the colored background and the compass appear.
 */
@Preview(
    name = "Navigation first instruction composable and right headed",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
internal fun NavigationFirstInstructionRightHeadedPreview() {
    EvelityTheme {
        val navigationInstruction = previewWrapper("")
        NavigationFirstInstruction(
            shouldDisplaySentence = false,
            viewDataWrapper = navigationInstruction,
            shouldDisplayFirstInstructionAnimation = true,
            isRightHeaded = true,
            heading = 45.0,
        )
    }
}
