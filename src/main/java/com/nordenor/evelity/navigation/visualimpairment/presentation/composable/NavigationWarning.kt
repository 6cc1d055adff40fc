/*
 * Shows a full-size navigation warning screen as one centered column: a title, a warning image,
 * then instruction text, all taken from core UI resources. The column scrolls vertically and hides
 * all of its children from accessibility services. A preview renders it inside the app theme.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityTheme

@Composable
fun NavigationWarning() {
    // The scroll state is remembered, so the scroll position survives recomposition of this
    // screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            // Removes all descendant semantics from accessibility services
            .clearAndSetSemantics { },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Only the title takes the shared top margin, and its horizontal margins match the content
        // text below.
        Text(
            stringResource(R.string.navigation_warning_instruction_title),
            style = MaterialTheme.typography.h5,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.all_margin_top),
                start = dimensionResource(id = R.dimen.all_margin_horizontal),
                end = dimensionResource(id = R.dimen.all_margin_horizontal)
            )
        )

        // The content description is null, which marks the image as decorative; with semantics
        // cleared on the column, it is not announced either way.
        Image(
            painter = painterResource(id = R.drawable.ic_warning_platform),
            null,
            Modifier.padding(top = 24.dp)
        )

        // Only this last element carries the bottom margin, so space remains below the text at the
        // end of the scroll.
        Text(
            stringResource(R.string.navigation_warning_instruction_content),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                top = 24.dp,
                start = dimensionResource(id = R.dimen.all_margin_horizontal),
                end = dimensionResource(id = R.dimen.all_margin_horizontal),
                bottom = dimensionResource(id = R.dimen.all_margin_bottom)
            )
        )
    }
}

@Composable
@Preview
fun NavigationWarningPreview() {
    // The theme supplies the typography and colors that both texts read from MaterialTheme.
    EvelityTheme {
        NavigationWarning()
    }
}
