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

import org.koin.dsl.module

/**
 * Every definition here is a factory, so Koin builds a new view model each time one is resolved
 * and keeps no reference to it. Any state that several screens share must live in the injected
 * dependencies, not in a view model instance.
 */
val viewModelModule = module {
    // Each get() is resolved from the type of the constructor parameter in that position. Every
    // such type must be declared in a loaded module. Otherwise resolution fails at runtime when
    // this factory is first invoked, not when the module is loaded.
    factory {
        HelpPointViewModel(get(), get(), get())
    }

    factory {
        SettingsPlaceViewModel(get())
    }
    factory {
        // This constructor takes no dependencies, so it needs no other definitions to resolve.
        HomeViewModel()
    }
    factory {
        DepartureViewModel(get())
    }
    factory {
        SelectPoiViewModel(get(), get(), get())
    }
    factory {
        RoadmapViewModel(get())
    }
    factory {
        WhereAmIHomeViewModel(get(), get())
    }
    factory {
        FavoritesViewModel(get())
    }
    factory {
        PreferenceGuidingModeViewModel(get())
    }
    factory {
        PreferenceInfrastructuresViewModel(get())
    }
    factory {
        PreferenceSoundsViewModel(get())
    }
    factory {
        PreferenceDisplayViewModel(get())
    }
    factory {
        SetupViewModel(get(), get(), get(), get(), get())
    }
    factory {
        SelectPoiCategoryViewModel(get(), get(), get())
    }
    factory {
        SiteViewModel(get(), get())
    }
    factory {
        MainActivityViewModel(get(), get())
    }
    factory {
        // Eight dependencies are resolved on every creation. Adding a constructor parameter needs
        // another get() here, which the compiler enforces. It also needs a matching definition in
        // a loaded module, which the compiler does not check.
        NavigationViewModel(get(), get(), get(), get(), get(), get(), get(), get())
    }
    factory {
        LegalMentionsViewModel(get())
    }
    factory {
        AppInformationViewModel(get())
    }
    factory {
        // As above, each of these eight parameter types needs a definition in a loaded module
        // before this view model can be created.
        NavigationStepViewModel(get(), get(), get(), get(), get(), get(), get(), get())
    }

    factory {
        SettingsViewModel(get(), get(), get())
    }
    factory {
        PreferencesDeveloperViewModel(get(), get())
    }
    factory {
        CheckUserStillOnSiteViewModel(get())
    }
    factory {
        NavigationOnboardingHeadingViewModel(get())
    }

    factory {
        NavigationOnboardingInfrastructureViewModel(get())
    }

    factory {
        OnboardingThemeViewModel(get())
    }

    factory {
        OnboardingInfrastructurePreferenceViewModel(get())
    }

    factory {
        OnboardingGuidingPreferenceViewModel(get())
    }

    factory {
        OnboardingDataPrivacyLegacyViewModel(get(), get())
    }

    factory {
        OnboardingEulaViewModel(get())
    }

    factory {
        OnboardingFirstInstructionViewModel(get())
    }

    factory {
        OnboardingWelcomeLegacyViewModel(get(), get())
    }

    factory {
        SelectClosestPlaceViewModel(get(), get(), get(), get(), get())
    }

    factory {
        HapticWarningViewModel(get())
    }
}
