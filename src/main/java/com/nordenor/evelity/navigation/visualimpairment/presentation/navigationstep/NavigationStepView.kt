/*
 * Shows a list of moving-navigation instructions as a vertical roadmap in a lazy column with
 * horizontal margin padding. Each row's composable is chosen from its index and the list size: the
 * final entry becomes an extremity item with title and sentence, the first entry of a longer list
 * becomes a selected item, and all others become intermediate items with distance and icon. Text
 * is resolved through the current Android context on each wrapper. A preview feeds it a one-entry
 * list.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import arrow.core.Either
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.sentence.StringSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

@Composable
fun NavigationStepView(
    instructionList: List<MovingNavigationInstructionViewDataWrapper>
) {
    LazyColumn(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal)),
    ) {
        // For a list of three, index 0 gives the selected item, index 1 the intermediate item, and
        // index 2 the extremity item.
        itemsIndexed(items = instructionList) { index, instruction ->
            val isLastInstruction = instructionList.size - 1 == index
            val isUnselectedInstruction = instructionList.size > 1 && index == 0
            // The last-item check runs first, so a one-entry list shows only an extremity item,
            // never a selected one.
            if (isLastInstruction) RoadmapExtremityItem(
                title = instruction.getTitle(LocalContext.current),
                instruction = instruction.getSentence(LocalContext.current),
                isFirst = false,
            )
            else if (isUnselectedInstruction) RoadmapSelectedItem(
                instruction = instruction.getSentence(LocalContext.current),
                icon = instruction.iconRes
            )
            else RoadmapIntermediateItem(
                instruction = instruction.getSentence(LocalContext.current),
                distance = instruction.distanceFromPrevious ?: 0,
                icon = instruction.iconRes
            )
        }
    }
}

/**
 * With a single instruction, the preview exercises only the extremity branch.
 */
@Composable
@Preview(showBackground = true)
internal fun NavigationStepViewPreview() {
    NavigationStepView(
        instructionList = listOf(
            MovingNavigationInstructionViewDataWrapper(
                navigationInstruction = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                    title = Either.Left(null),
                    sentence = StringSentence(""),
                    iconRes = com.nordenor.evelity.corenavigation.R.drawable.ic_instruction_right_navigation_classic,
                    instructionToTriggerOnOrientation = 0.0,
                    positionType = NavigationInstructionPositionType.Intermediate,
                    distanceFromPrevious = 0,
                    instructionToTriggerAt = buildPreviewLocation()
                )
            ),
        )
    )
}
