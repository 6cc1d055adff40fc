/*
 * Declares one Koin module that ties each screen's view model class to a way of building it. Most
 * entries hand Koin a prebuilt definition object, while the four entries at the end build their
 * view models inline from constructor calls. Nothing is built when the module is declared. The
 * entries take effect only once the module is loaded into the running Koin container, and each
 * entry is then looked up by its view model class.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationViewModel
import com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep.NavigationStepViewModel
import com.nordenor.evelity.onboarding.presentation.eula.OnboardingEulaViewModel
import com.nordenor.evelity.onboarding.presentation.firstinstruction.OnboardingFirstInstructionViewModel
import com.nordenor.evelity.onboarding.presentation.guiding.OnboardingGuidingPreferenceViewModel
import com.nordenor.evelity.onboarding.presentation.infrastructure.OnboardingInfrastructurePreferenceViewModel
import com.nordenor.evelity.onboarding.presentation.privacy.OnboardingDataPrivacyLegacyViewModel
import com.nordenor.evelity.onboarding.presentation.theme.OnboardingThemeViewModel
import com.nordenor.evelity.onboarding.presentation.welcome.OnboardingWelcomeLegacyViewModel
import com.nordenor.evelity.presentation.MainActivityViewModel
import com.nordenor.evelity.presentation.scenario.checkuserstillonsite.CheckUserStillOnSiteViewModel
import com.nordenor.evelity.presentation.scenario.departure.DepartureViewModel
import com.nordenor.evelity.presentation.scenario.favorites.FavoritesViewModel
import com.nordenor.evelity.presentation.scenario.helppoint.HelpPointViewModel
import com.nordenor.evelity.presentation.scenario.home.HomeViewModel
import com.nordenor.evelity.presentation.scenario.navigationonboarding.HapticWarningViewModel
import com.nordenor.evelity.presentation.scenario.navigationonboarding.NavigationOnboardingHeadingViewModel
import com.nordenor.evelity.presentation.scenario.navigationonboarding.NavigationOnboardingInfrastructureViewModel
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel
import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceViewModel
import com.nordenor.evelity.presentation.scenario.selectpoi.SelectPoiViewModel
import com.nordenor.evelity.presentation.scenario.selectpoicategory.SelectPoiCategoryViewModel
import com.nordenor.evelity.presentation.scenario.settings.SettingsViewModel
import com.nordenor.evelity.presentation.scenario.settings.appinformation.AppInformationViewModel
import com.nordenor.evelity.presentation.scenario.settings.developer.PreferencesDeveloperViewModel
import com.nordenor.evelity.presentation.scenario.settings.legal.LegalMentionsViewModel
import com.nordenor.evelity.presentation.scenario.settings.place.SettingsPlaceViewModel
import com.nordenor.evelity.presentation.scenario.settings.preference.display.PreferenceDisplayViewModel
import com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode.PreferenceGuidingModeViewModel
import com.nordenor.evelity.presentation.scenario.settings.preference.infrastructures.PreferenceInfrastructuresViewModel
import com.nordenor.evelity.presentation.scenario.settings.preference.sounds.PreferenceSoundsViewModel
import com.nordenor.evelity.presentation.scenario.setup.SetupViewModel
import com.nordenor.evelity.presentation.scenario.site.SiteViewModel
import com.nordenor.evelity.presentation.scenario.whereamihome.WhereAmIHomeViewModel

import com.nordenor.evelity.tour.presentation.maptourarrival.TourArrivalMapViewModel
import com.nordenor.evelity.tour.presentation.tourarrival.TourArrivalViewModel
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel
import com.nordenor.evelity.tour.presentation.tourlist.TourListViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every definition here is a factory, so Koin builds a new view model each time one is resolved
 * and keeps no reference to it. Any state that several screens share must live in the injected
 * dependencies, not in a view model instance.
 *
 * Each ViewModel is registered through a named definition object; Koin runs its scope.get() calls
 * only when that ViewModel is first requested.
 */
val viewModelModule: Module = module {
    // Passing an object here works because viewModel expects a Koin Definition, which is a
    // function run on a Scope with a ParametersHolder. The object must be callable as that
    // function type, and its return type decides which view model class this entry registers.
    viewModel(definition = HelpPointViewModelDefinition)

    // Entries whose names end in Factory and those ending in Definition are passed the same way,
    // so the suffix changes nothing in how Koin treats them. The order of entries in this block
    // does not affect how they are resolved.
    viewModel(definition = SettingsPlaceViewModelFactory)
    viewModel(definition = HomeViewModelFactory)
    viewModel(definition = DepartureViewModelFactory)
    viewModel(definition = SelectPoiViewModelFactory)
    viewModel(definition = RoadmapViewModelFactory)
    viewModel(definition = WhereAmIHomeViewModelFactory)
    viewModel(definition = FavoritesViewModelFactory)
    viewModel(definition = PreferenceGuidingModeViewModelFactory)
    viewModel(definition = PreferenceInfrastructuresViewModelDefinition)
    viewModel(definition = PreferenceSoundsViewModelDefinition)
    viewModel(definition = PreferenceDisplayViewModelDefinition)
    viewModel(definition = SetupViewModelDefinition)
    viewModel(definition = SelectPoiCategoryViewModelDefinition)
    viewModel(definition = SiteViewModelDefinition)
    viewModel(definition = MainActivityViewModelDefinition)
    // Eighteen dependencies are resolved on every creation. Each needs a matching definition in
    // a loaded module, which the compiler does not check.
    viewModel(definition = NavigationViewModelDefinition)
    viewModel(definition = LegalMentionsViewModelFactory)
    viewModel(definition = AppInformationViewModelFactory)
    // As above, each of its parameter types needs a definition in a loaded module before this
    // view model can be created.
    viewModel(definition = NavigationStepViewModelFactory)

    // Each class appears once in this module, so a lookup by its type finds a single entry and
    // needs no qualifier.
    viewModel(definition = SettingsViewModelFactory)
    viewModel(definition = PreferencesDeveloperViewModelFactory)
    viewModel(definition = CheckUserStillOnSiteViewModelFactory)
    viewModel(definition = NavigationOnboardingHeadingViewModelFactory)

    viewModel(definition = NavigationOnboardingInfrastructureViewModelFactory)

    viewModel(definition = OnboardingThemeViewModelFactory)

    viewModel(definition = OnboardingInfrastructurePreferenceViewModelFactory)

    viewModel(definition = OnboardingGuidingPreferenceViewModelFactory)

    viewModel(definition = OnboardingDataPrivacyLegacyViewModelFactory)

    viewModel(definition = OnboardingEulaViewModelFactory)

    viewModel(definition = OnboardingFirstInstructionViewModelFactory)

    viewModel(definition = OnboardingWelcomeLegacyViewModelFactory)

    viewModel(definition = SelectClosestPlaceViewModelFactory)

    viewModel(definition = HapticWarningViewModelFactory)

    // The inline form calls the constructor directly. Each bare get() takes its type from the
    // constructor parameter at that position, and the current scope resolves it only when the view
    // model is built. Here only one dependency is fetched.
    viewModel { TourListViewModel(get()) }
    // There is one get() for each constructor parameter. Adding or removing a parameter means
    // adding or removing a get() here, or the line will not compile. A parameter whose type has no
    // definition still compiles and fails only when this view model is requested.
    viewModel { TourDetailViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    // This entry resolves ten dependencies. If two parameters share a type, both get() calls
    // return whatever that type's single definition yields, so those parameters cannot receive
    // different instances without a qualifier.
    viewModel { TourArrivalViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // This entry uses the same count of ten get() calls as the one above. Each call is matched
    // against this class's own parameter types, so the two lists need not resolve the same
    // dependencies.
    viewModel { TourArrivalMapViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
