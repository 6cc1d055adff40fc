/*
 * Checks which direction sentence RoadmapInstructionFactory gives a turn under each guiding mode.
 * The preferences are a fake whose guiding mode is read from a mutable field. useMode writes that
 * field and then refreshes the factory, in that order. turn converts a Turn instruction and
 * unwraps the step's direction sentence. The last test shows that the factory keeps the mode it
 * read at the last refresh.
 */
package com.nordenor.evelity.corenavigation

import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.icon.IconBuilder
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction
import com.nordenor.evelity.corenavigation.routing.RoadmapInstructionFactory
import com.nordenor.evelity.corenavigation.sentence.ActionDirection
import com.nordenor.evelity.corenavigation.sentence.DirectionSentence
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.SiteType
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Direction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.domain.usecase.userpreferences.GetDisplayIconModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInstructionsDetailedUseCase
import com.nordenor.evelity.fake
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GuidingModeInstructionTest {
    private val here = Location(latitude = 48.0, longitude = 2.0, level = 0, siteUuid = "site")
    private val arrival = PointOfInterest(id = 1, label = "Exit", location = here, siteId = 1, uuid = "poi")
    /**
     * Fixed site parameters handed to every conversion; no test varies them.
     */
    private val parameters = SiteParameters(
        SiteType.OTHER, null, 5.0, 10.0, 3, 8.0, 5.0, true, 5.0, 10.0, 5.0, 20.0, 20.0
    )
    /**
     * The fake reads this field on each getGuidingMode call, because its answer is a function
     * rather than a value, so assigning it changes what the next read returns.
     */
    private var guidingMode: GuidingMode = GuidingMode.Standard
    /**
     * Any preference method not listed here makes the fake throw UnsupportedOperationException
     * naming it, so a new preference read by the factory fails these tests loudly.
     */
    private val preferences = fake<UserPreferenceRepository>(
        "getGuidingMode" to { _: Array<Any?> -> guidingMode },
        "getDisplayIconMode" to DisplayIconMode.CLASSIC,
        "isNavigationMapEnabled" to false,
    )
    /**
     * All three preference use cases read the same fake, so the guiding mode, icon mode and detail
     * setting come from one place.
     */
    private val factory = RoadmapInstructionFactory(
        GetGuidingModeUseCase(preferences),
        GetDisplayIconModeUseCase(preferences),
        GetInstructionsDetailedUseCase(preferences),
        SentenceBuilder(),
        IconBuilder(),
    )

    private fun turn(direction: Direction): DirectionSentence = runBlocking {
        // Only the direction changes between calls; the trigger orientation of -90 and the trigger
        // location stay the same.
        val instruction = InstructionHumanized(
            humanInstruction = HumanInstruction(HumanInstruction.Action.Turn, direction, null),
            after = null,
            instructionToTriggerOnOrientation = -90.0,
            instructionToTriggerAt = here,
        )
        // The casts below throw if the step is not a guidance instruction or its sentence is not
        // an ActionDirection, which fails the calling test.
        val step = factory.convertToGenericRoadmapStep(instruction, arrival, siteParameters = parameters)
        // Each conversion also checks that the orientation is brought into a full turn: -90 + 360
        // = 270.
        assertEquals(270.0, step.instructionToTriggerOnOrientation, 0.0)
        ((step as GuidanceNavigationInstruction).sentence as ActionDirection).direction
    }

    /**
     * The field is set before the refresh because the factory only picks up the mode when
     * refreshPreferenceModes reads it.
     */
    private fun useMode(mode: GuidingMode) = runBlocking {
        guidingMode = mode
        factory.refreshPreferenceModes()
    }

    @Test
    fun eachGuidingModeSpeaksTurnsInItsOwnWords() {
        // Degrees, Times and Standard each map a right turn to their own string resource, with no
        // argument.
        useMode(GuidingMode.Degrees)
        assertEquals(DirectionSentence(R.string.sentence_direction_right_degrees), turn(Direction.RIGHT))
        useMode(GuidingMode.Times)
        assertEquals(DirectionSentence(R.string.sentence_direction_right_times), turn(Direction.RIGHT))
        useMode(GuidingMode.Standard)
        assertEquals(DirectionSentence(R.string.sentence_direction_right_standard), turn(Direction.RIGHT))
    }

    @Test
    fun customModeUsesTheUsersSideWordsButStandardWordsForTurningBack() {
        // In Custom mode, left and right take the user's words as the sentence argument.
        useMode(GuidingMode.Custom(left = "port", right = "starboard"))
        assertEquals(DirectionSentence(R.string.sentence_direction_custom, "starboard"), turn(Direction.RIGHT))
        assertEquals(DirectionSentence(R.string.sentence_direction_custom, "port"), turn(Direction.LEFT))
        // Turning back has no custom word, so it keeps the Standard sentence even in Custom mode.
        assertEquals(DirectionSentence(R.string.sentence_direction_back_standard), turn(Direction.BACK))
    }

    @Test
    fun aChangedPreferenceAppliesOnlyAfterTheNextRefresh() {
        useMode(GuidingMode.Degrees)
        // The field changes without a refresh, so the next turn is still spoken in Degrees.
        guidingMode = GuidingMode.Times
        assertEquals(DirectionSentence(R.string.sentence_direction_right_degrees), turn(Direction.RIGHT))
    }
}
