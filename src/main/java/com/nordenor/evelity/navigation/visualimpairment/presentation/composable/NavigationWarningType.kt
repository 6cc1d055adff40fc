package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

/**
 * The kinds of warning an alert state of the navigation screen can show.
 */
enum class NavigationWarningType {
    WARNING_NAVIGATION,
    WARNING_START_ONE,
}
