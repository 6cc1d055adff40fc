/*
 * A rounded single-line home search field that keeps its own query text, reports each edit upward
 * through onQueryChange and calls onFocus whenever it gains focus. When isEditionEnabled is true,
 * a back press clears the query, drops focus and calls onBackClick. The leading icon reaches that
 * same path through the activity's back dispatcher. When it is false, the field displays empty
 * text whatever query is stored.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun HomeSearch(
    modifier: Modifier = Modifier,
    onFocus: () -> Unit,
    onBackClick: () -> Unit,
    onQueryChange: (String) -> Unit,
    isEditionEnabled: Boolean = false
) {
    // The query lives only in this composable, so callers learn of it solely through
    // onQueryChange; it survives recomposition but resets if the composable leaves composition.
    val searchQuery = remember { mutableStateOf(TextFieldValue("")) }
    val descriptionText = stringResource(R.string.home_searchbar_accessibility)
    val focusManager = LocalFocusManager.current

    // Null when no back dispatcher owner is provided; the leading icon's click then does nothing.
    val backDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Leaving edition mode resets the query and drops the focus
    BackHandler(isEditionEnabled) {
        // The local query is reset before onQueryChange("") so the field and the caller agree on
        // an empty query; clearFocus(true) forces focus off.
        searchQuery.value = TextFieldValue("")
        onQueryChange("")
        focusManager.clearFocus(true)
        onBackClick()
    }

    // Outside edition mode the displayed text is always blank, even if searchQuery still holds
    // text.
    TextField(
        value = (if (isEditionEnabled) searchQuery.value.text else ""),
        onValueChange = remember(searchQuery, onQueryChange) {
            {
                // Only the text is kept, since this TextField overload works with plain strings.
                searchQuery.value = TextFieldValue(it)
                onQueryChange(it)
            }
        },
        modifier = modifier
            .onFocusChanged(remember(onFocus) {
                { if (it.isFocused) onFocus() }
            })
            .semantics {
                contentDescription = descriptionText
            },
        label = { Text(stringResource(id = R.string.home_searchbar_hint)) },
        leadingIcon = {
            SearchLeadingIconButton(isEditionEnabled = isEditionEnabled, onBackClick = {
                backDispatcher?.onBackPressed()
            })
        },
        trailingIcon = {
            if (searchQuery.value.text.isNotEmpty()) {
                // Unlike back, clearing empties the query but keeps focus and edition mode.
                SearchClearIconButton(
                    onClick = remember(searchQuery, onQueryChange) {
                        {
                            searchQuery.value = TextFieldValue("")
                            onQueryChange("")
                        }
                    }
                )
            }
        },
        singleLine = true,
        shape = RoundedCornerShape(40.dp),
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.onPrimary,
            backgroundColor = MaterialTheme.colors.primary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            cursorColor = MaterialTheme.colors.onPrimary,
            leadingIconColor = MaterialTheme.colors.onPrimary,
            trailingIconColor = MaterialTheme.colors.onPrimary,
        )
    )
}

@Preview
@Composable
fun HomeSearchPreview() {
    EvelityThemeLegacy {
        // Non-edition mode, so the field renders blank.
        HomeSearch(Modifier, {}, {}, {}, false)
    }
}

@Preview
@Composable
fun HomeSearchEditionPreview() {
    EvelityThemeLegacy {
        // Edition mode with an empty query, so no clear button shows.
        HomeSearch(Modifier, {}, {}, {}, true)
    }
}
