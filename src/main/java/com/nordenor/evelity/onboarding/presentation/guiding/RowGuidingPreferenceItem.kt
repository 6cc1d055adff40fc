/*
 * Shows a horizontally scrolling row of guiding-preference items and passes each tap up to the
 * caller, with a light and dark preview. The caller owns the selection. An item looks selected
 * only while selectedItem contains it, so the highlight changes only when the caller supplies an
 * updated list.
 */
package com.nordenor.evelity.onboarding.presentation.guiding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun RowGuidingPreferenceItem(
    modifier: Modifier = Modifier,
    itemList: List<GuidingPreference>,
    selectedItem: List<GuidingPreference>,
    onSelectionChanged: (GuidingPreference) -> Unit
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(8.dp)
    ){
        // The lambda parameter is a position index into itemList, not a preference.
        items(itemList.size){guidingPreference ->
            val entry = itemList[guidingPreference]
            GuidingPreferenceItem(
                name = stringResource(entry.name),
                icon = entry.icon,
                isSelected = selectedItem.contains(entry)
            ) {
                onSelectionChanged(entry)
            }
        }
    }
}

@PreviewLightDark
@Composable
fun RowGuidingPreferenceItemPreview() {
    EvelityThemeLegacy {
        RowGuidingPreferenceItem(
            itemList =  listOf(
                GuidingPreference.StandardOrientation(),
                GuidingPreference.DegreesOrientation(),
                GuidingPreference.TimesOrientation(),
                GuidingPreference.LowSpeechRate(),
                GuidingPreference.HighSpeechRate()
                ),
            selectedItem = listOf(
                GuidingPreference.StandardOrientation(),
                GuidingPreference.LowSpeechRate()
            ),
            onSelectionChanged = {}
        )
    }
}
