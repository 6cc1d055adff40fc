/*
 * Works as a state mapper that ignores whatever the previous state was and always returns the
 * Error state.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal object ErrorStateMapper: (NavigationViewModel.NavigationViewState) -> NavigationViewModel.NavigationViewState {

    override fun invoke(previousState: NavigationViewModel.NavigationViewState): NavigationViewModel.NavigationViewState {
        return NavigationViewModel.NavigationViewState.Error
    }
}
