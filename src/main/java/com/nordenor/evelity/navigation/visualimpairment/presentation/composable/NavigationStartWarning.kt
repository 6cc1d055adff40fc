/*
 * Shows a warning onboarding screen built from a moving-navigation instruction and passes
 * onResumeClick as its acknowledgement callback.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import arrow.core.right

import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.composable.EvelityTheme

@Composable
fun NavigationStartWarning(
    viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
    onResumeClick: () -> Unit,
) {
    val context = LocalContext.current
    // The current context resolves the title and the sentence, and each is wrapped as an Either
    // right value. A null title becomes an empty string, so the screen always receives a title.
    NavigationOnboardingScreen(
        R.drawable.ic_warning_platform_default,
        (viewDataWrapper.getTitle(context) ?: "").right(),
        viewDataWrapper.getSentence(context).right(),
        onOnboardingAcknowledged = onResumeClick,
    )
}

@Preview
@Composable
fun NavigationStartWarningPreview() {
    EvelityTheme {
    }
}
