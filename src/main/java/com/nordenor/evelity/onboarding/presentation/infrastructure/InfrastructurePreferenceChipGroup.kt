/*
 * Shows three fixed infrastructure preference chips in a wrapping row, and marks a chip as
 * selected when an equal item is in the caller's list. Taps are not toggled here: the tapped item
 * is passed up, and the caller must supply the new selection list.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.flowlayout.FlowRow
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.onboarding.presentation.composable.Chip

/**
 * Chip order follows this list, and these shared instances are what the callback hands back.
 */
private val itemList = listOf(
    InfrastructurePreferenceItem.Stairs(),
    InfrastructurePreferenceItem.Elevators(),
    InfrastructurePreferenceItem.Escalators()
)

@Composable
fun InfrastructurePreferenceChipGroup(
    modifier: Modifier = Modifier,
    selectedInfrastructurePreference: List<InfrastructurePreferenceItem>,
    onSelectionChanged: (InfrastructurePreferenceItem) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow {
            itemList.forEach {
                // contains relies on data-class equality, so a list entry whose selected is true
                // would not match these defaults and its chip shows as unselected.
                Chip(
                    name = stringResource(id = it.name),
                    isSelected = selectedInfrastructurePreference.contains(it),
                    onSelectionChanged = { onSelectionChanged(it) }
                )
            }
        }
    }
}

@Preview
@Composable
fun ThemeChipGroupPreview() {
    EvelityThemeLegacy{
        InfrastructurePreferenceChipGroup(
            selectedInfrastructurePreference = emptyList(),
            onSelectionChanged = { _ -> }
        )
    }
}
