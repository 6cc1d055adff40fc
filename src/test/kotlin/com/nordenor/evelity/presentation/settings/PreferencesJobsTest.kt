/*
 * Covers the Preferences screens from a real launch. PreferencesJob opens a place, goes to
 * Settings, then Preferences, then one entry by its title, and it reads back the warning dialogs.
 * Each concrete class is its own Robolectric run with ReadyTextToSpeech shadowed. Each taps
 * controls by their text and checks stored values through use cases fetched from Koin. Values are
 * polled with PlaceSetUp.waitFor before being asserted, so a tap's write has landed before the
 * exact read.
 */
package com.nordenor.evelity.presentation.settings

import android.app.Dialog
import android.speech.tts.TextToSpeech
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.FragmentActivity
import com.nordenor.evelity.AppJobTest
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.usecase.userpreferences.GetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInfrastructurePreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsFirstInstructionAnimationEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.tour.PlaceSetUp
import com.nordenor.evelity.tour.ReadyTextToSpeech
import com.nordenor.evelity.tour.PlaceSetUp.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import com.nordenor.evelity.coreui.R as CoreR

/** Settings > Preferences, opened as a user would from Home of a place set up. */
abstract class PreferencesJob : AppJobTest() {
    /**
     * entry is a string resource id, and its text is what gets tapped, so it must be the visible
     * title of a Preferences entry.
     */
    protected fun open(place: String, entry: Int): FragmentActivity {
        val activity = PlaceSetUp.launch(place)
        activity.findViewById<android.view.View>(R.id.bottomNavMenuSettings)!!.performClick()
        // The pause lets the Settings screen appear before its Preferences title is looked up.
        PlaceSetUp.settle(activity, 1000)
        click(activity, activity.getString(CoreR.string.settings_preferences_title))
        click(activity, activity.getString(entry))
        return activity
    }

    /**
     * Shorthand for getString, used to match texts on screen.
     */
    protected fun FragmentActivity.s(id: Int) = getString(id)

    /** The icon and the title of the warning shown, which the user then dismisses. */
    protected fun latestDialogIconAndTitle(): Pair<Int, String> {
        // Fails unless the latest dialog is still showing, so call it only after waiting for the
        // dialog.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The icon is identified by the resource id its drawable was created from, so it can be
        // compared with a drawable constant.
        val icon = shadowOf(dialog.findViewById<ImageView>(CoreR.id.imageView)!!.drawable).createdFromResId
        val title = dialog.findViewById<TextView>(CoreR.id.textView_informationDialog_title)!!.text.toString()
        // Dismissing through the dialog's button leaves the screen free for the next taps.
        dialog.findViewById<android.view.View>(CoreR.id.button_compris)!!.performClick()
        return icon to title
    }
}

/** Settings > Preferences > guiding mode, from Home of the musée (POINTR). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class])
class GuidingModeJobTest : PreferencesJob() {
    @Test
    fun `guiding mode - each choice stored and read back, custom words set through the edit dialog`() {
        val a = open(PlaceSetUp.MUSEE, CoreR.string.settings_preferences_guiding_mode_title)
        PlaceSetUp.waitFor(a) { a.s(CoreR.string.settings_preferences_navigation_map_title) in PlaceSetUp.texts() } // once the place is read
        // A snapshot of the texts once the options are shown; the four mode descriptions and the
        // map switch title are checked against it.
        val shown = PlaceSetUp.texts()
        listOf(
            CoreR.string.settings_preferences_instruction_mode_standard_description, CoreR.string.settings_preferences_instruction_mode_degrees_description,
            CoreR.string.settings_preferences_instruction_mode_times_description, CoreR.string.settings_preferences_instruction_mode_custom_description,
        ).forEach { assertTrue(shown.toString(), a.s(it) in shown) }
        // The map switch shows on this POINTR place.
        assertTrue(a.s(CoreR.string.settings_preferences_navigation_map_title) in shown)
        click(a, a.s(CoreR.string.settings_preferences_instruction_mode_degrees_title))
        // The mode is awaited before being asserted, because it is stored after the tap.
        PlaceSetUp.waitFor(a) { PlaceSetUp.koin { get<GetGuidingModeUseCase>()() } == GuidingMode.Degrees }
        assertEquals(GuidingMode.Degrees, PlaceSetUp.koin { get<GetGuidingModeUseCase>()() })
        // One tap on the map switch. The test then expects the map to be on, so it starts off.
        click(a, a.s(CoreR.string.settings_preferences_navigation_map_title))
        // The animation flag is read before its toggle, so the expected value is its negation.
        val animation = PlaceSetUp.koin { get<IsFirstInstructionAnimationEnabledUseCase>()() }
        click(a, a.s(CoreR.string.settings_preferences_guidance_first_instruction))
        PlaceSetUp.waitFor(a) { PlaceSetUp.koin { get<IsNavigationMapEnabledUseCase>()() to get<IsFirstInstructionAnimationEnabledUseCase>()() } == (true to !animation) }
        assertEquals(true to !animation, PlaceSetUp.koin { get<IsNavigationMapEnabledUseCase>()() to get<IsFirstInstructionAnimationEnabledUseCase>()() })
        // Custom turns the map off and the animation on; the left word comes from the edit dialog.
        click(a, a.s(CoreR.string.settings_preferences_instruction_mode_custom_title))
        assertTrue(PlaceSetUp.waitFor(a) { a.s(CoreR.string.settings_preferences_instruction_mode_custom_description_left) in PlaceSetUp.texts() })
        // Taps beside the left-word label rather than on it, which opens the edit dialog checked
        // on the next line.
        PlaceSetUp.clickBeside(a, a.s(CoreR.string.settings_preferences_instruction_mode_custom_description_left))
        assertTrue(a.s(CoreR.string.settings_preferences_instruction_mode_custom_dialog_description_left) in PlaceSetUp.texts())
        PlaceSetUp.type(a, "port")
        assertTrue(a.s(CoreR.string.all_cancel) in PlaceSetUp.texts()) // the dialog's buttons are labelled
        click(a, a.s(CoreR.string.all_validate))
        PlaceSetUp.waitFor(a) { "port" in PlaceSetUp.texts() } // shown once stored
        // Custom mode stores the typed word as left, with the map off and the first-instruction
        // animation on.
        assertEquals(
            Triple("port", false, true),
            PlaceSetUp.koin { Triple((get<GetGuidingModeUseCase>()() as GuidingMode.Custom).left, get<IsNavigationMapEnabledUseCase>()(), get<IsFirstInstructionAnimationEnabledUseCase>()()) },
        )
        assertTrue("port" in PlaceSetUp.texts())
    }
}

/** The map switch shows only on a POINTR place. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class])
class GuidingModeMapSwitchTest : PreferencesJob() {
    @Test
    fun `guiding mode - no map switch on a POLESTAR place`() {
        // GARE is the POLESTAR place here. The standard mode title proves the screen is shown, so
        // the absent map title does not come from an empty screen.
        val a = open(PlaceSetUp.GARE, CoreR.string.settings_preferences_guiding_mode_title)
        assertTrue(a.s(CoreR.string.settings_preferences_instruction_mode_standard_title) in PlaceSetUp.texts())
        assertFalse(a.s(CoreR.string.settings_preferences_navigation_map_title) in PlaceSetUp.texts())
    }

}

/** Settings > Preferences > infrastructures. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class])
class InfrastructuresJobTest : PreferencesJob() {
    @Test
    fun `infrastructures - elevator only warns, all three off is refused`() {
        val a = open(PlaceSetUp.MUSEE, CoreR.string.settings_preferences_facility_title)
        click(a, a.s(CoreR.string.settings_preferences_facility_elevators)) // off until chosen
        // With elevators now on, stairs and then escalators are turned off. That leaves the
        // elevator as the only infrastructure, which brings up the elevator warning.
        click(a, a.s(CoreR.string.settings_preferences_facility_stairs))
        click(a, a.s(CoreR.string.settings_preferences_facility_escalators))
        PlaceSetUp.waitFor(a) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(CoreR.drawable.ic_warning_settings_elevator to a.s(CoreR.string.settings_preferences_alert_elevator_title), latestDialogIconAndTitle())
        // Turning the elevator off as well would leave none, so the no-infrastructure warning
        // shows instead.
        click(a, a.s(CoreR.string.settings_preferences_facility_elevators))
        PlaceSetUp.waitFor(a) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(CoreR.drawable.ic_warning_platform to a.s(CoreR.string.settings_preferences_alert_no_infra_title), latestDialogIconAndTitle())
        val stored = PlaceSetUp.koin { get<GetInfrastructurePreferencesUseCase>()() }
        // Stairs and escalators are stored off and the elevator stays on, so the refused change
        // was not saved.
        assertEquals(listOf(false, false, true), listOf(stored.useStairs, stored.useEscalator, stored.useElevator))
    }
}

/** Settings > Preferences > sounds. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ReadyTextToSpeech::class])
class SoundsJobTest : PreferencesJob() {
    @Test
    fun `sounds - mode stored, test sentence spoken at the rate set on the slider`() {
        val a = open(PlaceSetUp.MUSEE, CoreR.string.settings_preferences_sounds_title)
        // Each mode tap is followed by a wait on the stored mode, then an exact check.
        click(a, a.s(CoreR.string.settings_preferences_sound_mode_instructions_title))
        PlaceSetUp.waitFor(a) { PlaceSetUp.koin { get<GetSoundModeUseCase>()() } == SoundMode.INSTRUCTIONS }
        assertEquals(SoundMode.INSTRUCTIONS, PlaceSetUp.koin { get<GetSoundModeUseCase>()() })
        click(a, a.s(CoreR.string.settings_preferences_sound_mode_muted_title))
        PlaceSetUp.waitFor(a) { PlaceSetUp.koin { get<GetSoundModeUseCase>()() } == SoundMode.MUTED }
        assertEquals(SoundMode.MUTED, PlaceSetUp.koin { get<GetSoundModeUseCase>()() })
        click(a, a.s(CoreR.string.settings_preferences_sound_mode_all_title))
        // Sets the slider to 2.5 through its Compose semantics action, on the first node that
        // offers SetProgress.
        PlaceSetUp.nodes().first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!(2.5f)
        PlaceSetUp.settle(a, 500)
        // The stored rate is converted with toFloat before being compared with 2.5.
        PlaceSetUp.waitFor(a) { PlaceSetUp.koin { get<GetSpeechRateUseCase>()() }.toFloat() == 2.5f }
        assertEquals(2.5f, PlaceSetUp.koin { get<GetSpeechRateUseCase>()() }.toFloat(), 0f)
        // Taps the control labelled Test; the test sentence is expected to be spoken.
        click(a, "Test", 3000)
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertEquals(a.s(CoreR.string.settings_preferences_sound_speech_rate_test_sentence), shadowOf(tts).lastSpokenText)
        // Reads the private mParams Bundle of the last TextToSpeech instance through reflection,
        // where the rate applied to speech is kept.
        val params = TextToSpeech::class.java.getDeclaredField("mParams").apply { isAccessible = true }.get(tts) as android.os.Bundle
        // setSpeechRate keeps the rate as an int scaled by 100, so the 2.5 set on the slider reads
        // back as 250.
        assertEquals(250, params.getInt("rate"))
    }
}
