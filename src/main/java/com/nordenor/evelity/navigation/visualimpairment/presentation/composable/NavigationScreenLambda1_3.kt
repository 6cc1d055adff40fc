package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

/**
 * Holds an empty callback that ignores every call and returns Unit.
 */
internal val NavigationScreenLambda1_3: () -> Unit = {
    // no-op
}
