/*
 * Tests two onboarding view models directly, without an activity. The theme view model must put
 * the chosen theme both in its view state and in the OnboardingState it was given. The privacy
 * view model is built from real use cases over fake repositories whose methods record their calls
 * in one shared list. The test therefore checks the order of the calls as well as the navigation
 * event emitted.
 */
package com.nordenor.evelity.presentation

import android.os.Looper
import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.boundary.OnboardingRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.privacy.AcceptDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.privacy.DeclineDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetUserConsentUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.onboarding.core.model.OnboardingState
import com.nordenor.evelity.onboarding.presentation.privacy.OnboardingDataPrivacyLegacyViewModel
import com.nordenor.evelity.onboarding.presentation.privacy.OnboardingDataPrivacyLegacyViewModel.OnboardingDataPrivacyEvent
import com.nordenor.evelity.onboarding.presentation.theme.OnboardingThemeViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingChoicesTest {

    @Test
    fun chosenThemeIsShownAndKeptForTheEnd() {
        // The same OnboardingState is handed to the view model and read afterwards, to check that
        // the choice left the view model.
        val state = OnboardingState()
        val viewModel = OnboardingThemeViewModel(state)

        viewModel.updateTheme(ThemeLegacy.VISUAL_IMPAIRMENT)

        assertEquals(ThemeLegacy.VISUAL_IMPAIRMENT, viewModel.viewState.value.theme)
        assertEquals(ThemeLegacy.VISUAL_IMPAIRMENT, state.getTheme())
    }

    @Test
    fun acceptingOrDecliningStoresTheChoiceMarksOnboardingAndGoesToEula() {
        // Each round builds fresh fakes and a fresh call list, so accept and decline are checked
        // independently.
        for (accept in listOf(true, false)) {
            val calls = mutableListOf<String>()
            val privacy = fake<DataPrivacyRepository>(
                "acceptDataCollection" to { _: Array<Any?> -> calls += "accept" },
                "declineDataCollection" to { _: Array<Any?> -> calls += "decline" },
            )
            val preferences = fake<UserPreferenceRepository>(
                "setUserConsentOnDataCollection" to { args: Array<Any?> -> calls += "consent=${args[0]}" },
            )
            val onboarding = fake<OnboardingRepository>(
                "setOnboardingAlreadyDisplayed" to { _: Array<Any?> -> calls += "onboardingShown" },
            )
            // One SetUserConsentUseCase backs both the accept and decline use cases, so either
            // path records its consent through the same fake.
            val consent = SetUserConsentUseCase(preferences)
            val viewModel = OnboardingDataPrivacyLegacyViewModel(
                AcceptDataCollectionUseCase(privacy, consent),
                DeclineDataCollectionUseCase(privacy, consent),
                SetOnboardingAlreadyDisplayedUseCase(onboarding),
            )

            if (accept) viewModel.acceptDataCollection() else viewModel.declineDataCollection()
            // Runs the view model's queued main-thread work so all calls have happened before the
            // list is checked.
            shadowOf(Looper.getMainLooper()).idle()

            val expected = if (accept) listOf("accept", "consent=true") else listOf("decline", "consent=false")
            // Accepting must give accept, consent=true, onboardingShown; declining must give
            // decline, consent=false, onboardingShown. The consent follows the privacy call and
            // the onboarding flag comes last.
            assertEquals(expected + "onboardingShown", calls)
            // first() takes the first event the flow delivers, which must be NavigateToEula in
            // both rounds.
            assertEquals(OnboardingDataPrivacyEvent.NavigateToEula, runBlocking { viewModel.eventsFlow.first() })
        }
    }
}
