/*
 * Shows a fixed set of four theme options as chips in a wrapping row. A chip is marked selected
 * when its ThemeItem, mapped to a ThemeLegacy, equals the caller's selectedTheme. No selection is
 * held here. A tap only reports the tapped ThemeItem through onSelectionChanged, so the highlight
 * moves only when the caller passes a new selectedTheme.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.onboarding.presentation.composable.Chip

/**
 * Chips appear in the order of this list.
 */
private val itemList = listOf(
    ThemeItem.VisualImpairment(),
    ThemeItem.BlackWhite(),
    ThemeItem.DefaultDark(),
    ThemeItem.DefaultLight(),
)

@Composable
fun ThemeChipGroup(
    modifier: Modifier = Modifier,
    selectedTheme: ThemeLegacy?,
    onSelectionChanged: (item: ThemeItem) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow {
            // When selectedTheme is null, no chip is selected, because toTheme never returns null.
            // Each click lambda is remembered and keyed on the callback and the item, so Chip gets
            // the same lambda instance across recompositions until either key changes.
            itemList.map { item ->
                Chip(
                    name = stringResource(item.name),
                    isSelected = item.toTheme() == selectedTheme,
                    onSelectionChanged = remember(onSelectionChanged, item) { { onSelectionChanged(item) } }
                )
            }
        }
    }
}

@Preview
@Composable
fun themeChipGroupPreview() {
    EvelityThemeLegacy {
        ThemeChipGroup(
            Modifier.padding(24.dp),
            ThemeLegacy.VISUAL_IMPAIRMENT,
            onSelectionChanged = { item ->
                println(item)
            }
        )
    }
}
