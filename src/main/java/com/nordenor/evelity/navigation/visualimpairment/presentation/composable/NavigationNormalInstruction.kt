/*
 * Renders one moving navigation instruction as a full-height screen whose content is hidden from
 * accessibility services. The wrapper supplies the icon, the sentence, an optional environment
 * text and a list of points of reference. The upper area shows the icon and the sentence. A lower
 * area is added only when the wrapper reports an environment or points of reference, and it stacks
 * the environment text above a scrolling list of those points. The previews below feed the same
 * right-turn instruction through the wrapper, adding an environment, points of reference, or both.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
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

import com.nordenor.evelity.corenavigation.model.EnvironmentInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.PointOfReferenceItem
import com.nordenor.evelity.corenavigation.sentence.ActionDirection
import com.nordenor.evelity.corenavigation.sentence.DirectionSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.corenavigation.R as CoreNavigationR
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

/**
 * A right-turn guidance instruction with a trigger orientation of 0.0 and a preview location. It
 * sets no environment and no points of reference, so the base preview shows only the upper area.
 * The other previews call copy on it to add those fields.
 */
internal val instructionPreview = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
    sentence = ActionDirection(
        action = CoreNavigationR.string.sentence_action_turn,
        direction = DirectionSentence(
            stringResource = CoreNavigationR.string.sentence_direction_right_standard,
        )
    ),
    iconRes = CoreNavigationR.drawable.ic_instruction_right_navigation_simplified,
    instructionToTriggerOnOrientation = 0.0,
    instructionToTriggerAt = buildPreviewLocation(),
)

@Composable
fun NavigationNormalInstruction(
    viewDataWrapper: MovingNavigationInstructionViewDataWrapper
) {
    // Both flags are read once per composition and reused below. hasPors also decides whether the
    // wrapper's pors list is read at all.
    val (hasEnvironment, hasPors) = with(viewDataWrapper) {
        hasEnvironment() to hasPors()
    }
    // Stacks the instruction area above the optional details area; the weights of the two children
    // split the full height between them.
    Column(
        // The whole instruction is excluded from accessibility semantics
        modifier = Modifier
            .fillMaxSize()
            .clearAndSetSemantics { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With weight 2 against the details column's weight 1, the icon and sentence get two
        // thirds of the height when details are shown, and all of it otherwise. The vertical
        // scroll lets a long sentence scroll instead of being cut off inside that share.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(2f)
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is purely visual here (null description), consistent with the cleared
            // semantics on the outer column.
            Image(
                painter = painterResource(id = viewDataWrapper.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = 44.dp,
                        top = dimensionResource(id = R.dimen.all_margin_top),
                        end = 44.dp
                    )
            )
            // The wrapper needs a Context to resolve the sentence text from string resources.
            Text(
                text = viewDataWrapper.getSentence(LocalContext.current),
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.all_margin_horizontal),
                        vertical = 24.dp
                    ),
                color = MaterialTheme.colors.secondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
        // The details area is composed only when at least one flag is true, so an instruction with
        // neither gives the whole screen to the upper area.
        if (hasEnvironment || hasPors) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Copying the property into a local value lets the null check smart-cast it, so it
                // can be passed to Text as a non-null value.
                val environment = viewDataWrapper.environment
                // This block tests the value itself rather than hasEnvironment, so the environment
                // text is drawn only when it is non-null.
                if (environment != null) {
                    // Draws a line that separates the environment text from the instruction area
                    // above it.
                    Divider(
                        color = MaterialTheme.colors.onBackground
                    )
                    // Shares the details height equally with the points list when both are
                    // present, and takes all of it when alone. Its own scroll keeps long
                    // environment text reachable in that small space.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(state = rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = environment,
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.all_margin_horizontal),
                                    top = 0.dp,
                                    end = dimensionResource(id = R.dimen.all_margin_horizontal),
                                    bottom = 10.dp
                                ),
                            color = MaterialTheme.colors.secondary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
                // When the environment block is absent, this divider is the only line between the
                // instruction and the list.
                if (hasPors) {
                    Divider(
                        color = MaterialTheme.colors.onBackground
                    )
                    // Weight 1 gives the list the rest of the details area, or half of it when the
                    // environment column is also shown.
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        // Each PointOfReferenceItem is destructured by position into count, plural
                        // resource and icon, so these names depend on the order of its components.
                        // Items have no key, so they are identified by their index.
                        items(items = viewDataWrapper.pors) { (number, quantityRes, iconRes) ->
                            BoxWithConstraints(
                                modifier = Modifier
                                    .fillMaxWidth()
                            ) {
                                // BoxWithConstraints exposes the item's maxWidth, and the icon
                                // size below is computed from it.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.all_margin_horizontal),
                                            vertical = 8.dp,
                                        ),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    val context = LocalContext.current
                                    // The first count picks the plural form and the second fills
                                    // the format argument. For example, 2 with the platform
                                    // template gives the plural wording with "2" inserted, while 1
                                    // with the handrail template gives the singular wording.
                                    val quantityString = context.resources.getQuantityString(
                                        quantityRes,
                                        number,
                                        number
                                    )
                                    // The icon is square at a quarter of the item width, for
                                    // example 90dp on a 360dp-wide row. The padding is applied
                                    // after the size, so the 16dp end gap is taken from inside
                                    // that square.
                                    Image(
                                        painter = painterResource(id = iconRes),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(this@BoxWithConstraints.maxWidth * .25f)
                                            .padding(
                                                end = 16.dp,
                                                bottom = 0.dp
                                            )
                                    )
                                    Text(
                                        text = quantityString,
                                        color = MaterialTheme.colors.secondary,
                                        style = MaterialTheme.typography.body1
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the instruction alone, without the details area.
 */
@Preview(group = "NORMAL NAVIGATION")
@Composable
fun NavigationNormalInstructionPreview() {
    // The theme provides the MaterialTheme colors and typography that the composable reads.
    EvelityTheme {
        NavigationNormalInstruction(
            viewDataWrapper = MovingNavigationInstructionViewDataWrapper(instructionPreview)
        )
    }
}

/**
 * Only the environment text is used. The EnvironmentInstruction is built to produce it, and
 * stringResource requires this preview to be composable.
 */
@Preview(group = "NORMAL NAVIGATION")
@Composable
fun NavigationNormalInstructionEnvironmentPreview() {
    EvelityTheme {
        NavigationNormalInstruction(
            viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
                instructionPreview.copy(
                    environment = EnvironmentInstruction(
                        label = CoreNavigationR.string.sentence_environment_generic,
                        text = stringResource(id = CoreNavigationR.string.sentence_environment_generic)
                    ).text
                )
            )
        )
    }
}

/**
 * Uses counts 2 and 1 so that both the plural and the singular quantity strings appear in one
 * list.
 */
@Preview(group = "NORMAL NAVIGATION")
@Composable
fun NavigationNormalInstructionPorsPreview() {
    EvelityTheme {
        NavigationNormalInstruction(
            viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
                instructionPreview.copy(
                    pointsOfReference = listOf(
                        PointOfReferenceItem(2, CoreNavigationR.plurals.por_template_platform, CoreNavigationR.drawable.ic_por_platform),
                        PointOfReferenceItem(1, CoreNavigationR.plurals.por_template_handrail, CoreNavigationR.drawable.ic_por_handrail),
                    )
                )
            )
        )
    }
}

/**
 * With both fields set, the lower third holds two dividers, the environment text and the list, and
 * the last two share that space equally.
 */
@Preview(group = "NORMAL NAVIGATION")
@Composable
fun NavigationNormalInstructionEnvironmentPorsPreview() {
    EvelityTheme {
        NavigationNormalInstruction(
            viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
                instructionPreview.copy(
                    environment = EnvironmentInstruction(
                        label = CoreNavigationR.string.sentence_environment_generic,
                        text = stringResource(id = CoreNavigationR.string.sentence_environment_generic)
                    ).text,
                    pointsOfReference = listOf(
                        PointOfReferenceItem(2, CoreNavigationR.plurals.por_template_platform, CoreNavigationR.drawable.ic_por_platform),
                        PointOfReferenceItem(1, CoreNavigationR.plurals.por_template_handrail, CoreNavigationR.drawable.ic_por_handrail),
                    )
                )
            )
        )
    }
}
