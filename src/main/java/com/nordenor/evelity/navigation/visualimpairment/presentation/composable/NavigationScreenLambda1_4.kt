package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

/**
 * Holds an empty callback; invoking it has no effect and returns Unit.
 */
internal val NavigationScreenLambda1_4: () -> Unit = {
    // no-op
}
