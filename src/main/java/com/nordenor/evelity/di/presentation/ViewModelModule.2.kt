package com.nordenor.evelity.di.presentation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each ViewModel is registered through a named definition object; Koin runs its scope.get() calls
 * only when that ViewModel is first requested.
 */
val viewModelModule: Module = module {
    viewModel(definition = HelpPointViewModelDefinition)
    viewModel(definition = PreferenceInfrastructuresViewModelDefinition)
    viewModel(definition = PreferenceSoundsViewModelDefinition)
    viewModel(definition = PreferenceDisplayViewModelDefinition)
    viewModel(definition = SetupViewModelDefinition)
    viewModel(definition = SelectPoiCategoryViewModelDefinition)
    viewModel(definition = SiteViewModelDefinition)
    viewModel(definition = MainActivityViewModelDefinition)
    viewModel(definition = NavigationViewModelDefinition)
}
