/*
 * Adapts a RoadmapNavigator's instruction stream so that the first instruction of a route is
 * phrased relative to the way the user is currently facing. Lifecycle calls are forwarded to the
 * wrapped navigator, and start, both recompute calls and triggerRestart first await
 * initCorrectLocationUseCase. getDynamicRoadmapInstruction runs each emitted instruction through
 * transform. For a first instruction, transform reads the guiding mode and the current heading,
 * sorts the relative bearing into a direction band, and then rebuilds the instruction or drops it.
 * A fallback flag, raised by triggerFallbackError and lowered when an ordinary instruction passes,
 * picks between normal and fallback wording.
 */
package com.nordenor.evelity.corenavigation.statemachine

import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.sentence.DirectionSentence
import com.nordenor.evelity.corenavigation.sentence.FirstInstructionWithOrientation
import com.nordenor.evelity.corenavigation.sentence.Sentence
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.domain.usecase.location.InitCorrectLocationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlin.math.nextDown
import kotlin.math.nextUp

class DynamicRoadmapNavigator(
    private val roadmapNavigator: RoadmapNavigator,
    private val stableLocationProvider: StableLocationProvider,
    private val userPreferenceRepository: UserPreferenceRepository,
    private val sentenceBuilder: SentenceBuilder,
    private val initCorrectLocationUseCase: InitCorrectLocationUseCase
) {
    /**
     * Read only when a first instruction is rebuilt. triggerFallbackError sets it to FALLBACK, and
     * resetStateToStandardIfNeeded sets it back to STANDARD.
     */
    private var state: FallbackState =
        FallbackState.STANDARD

    /**
     * Refreshed from the repository for each first instruction in transform and read by
     * buildHeadingWith in the same call, so it must be updated before getDirectionFromBearing
     * runs.
     */
    private var guidingMode: GuidingMode = GuidingMode.Standard

    suspend fun start(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
        onRecompute: (Boolean) -> Unit
    ) {
        // The location use case is awaited before the wrapped navigator starts. recomputeSoft,
        // recomputeHard and triggerRestart keep the same order, while the resume calls skip it.
        initCorrectLocationUseCase()
        roadmapNavigator.start(navigationInstructions, onRecompute)
    }

    suspend fun recomputeSoft(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>) {
        initCorrectLocationUseCase()
        roadmapNavigator.recomputeSoft(
            navigationInstructions = navigationInstructions
        )
    }

    suspend fun recomputeHard(navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>) {
        initCorrectLocationUseCase()
        roadmapNavigator.recomputeHard(
            navigationInstructions = navigationInstructions
        )
    }

    fun stop() {
        roadmapNavigator.stop()
    }

    suspend fun triggerFallbackError() {
        // The flag is raised before delegating, so every first instruction transformed from here
        // on gets fallback wording until an ordinary instruction resets it.
        state = FallbackState.FALLBACK
        roadmapNavigator.triggerFallbackError()
    }

    suspend fun triggerResume() {
        roadmapNavigator.triggerResume()
    }

    suspend fun triggerRestart() {
        initCorrectLocationUseCase()
        roadmapNavigator.triggerRestart()
    }

    suspend fun resumeAfterStartWarning() {
        roadmapNavigator.resumeAfterStartWarning()
    }

    fun acknowledgeFirstInstruction() {
        roadmapNavigator.acknowledgeFirstInstruction()
    }

    fun getPreviousInstruction(): NavigationInstruction? {
        return roadmapNavigator.getPreviousInstruction()
    }

    fun getHeading(): NavigationInstruction.MovingNavigationInstruction? {
        return roadmapNavigator.getHeading()
    }

    fun getDynamicRoadmapInstruction(): Flow<NavigationInstruction> {
        // Instructions for which transform returns null, meaning the Skipped case, are removed
        // here, so collectors never see them.
        return roadmapNavigator.currentInstructionFlow.map(::transform).filterNotNull()
    }

    /**
     * Non-first instructions pass through unchanged, apart from possibly clearing the fallback
     * flag. A first instruction returns through the other branch and never clears it.
     */
    internal suspend fun transform(instruction: NavigationInstruction): NavigationInstruction? {
        if (instruction !is FirstNavigationInstruction) {
            resetStateToStandardIfNeeded(instruction)
            return instruction
        }

        guidingMode = userPreferenceRepository.getGuidingMode()

        val currentLocation = stableLocationProvider.getCurrentLocation()

        // Relative bearing of the target against the user's heading. Example: target 90 with
        // heading 300 gives -210, which getDirectionFromBearing folds to 150, a BACK turn.
        val directionToTriggerOnOrientation =
            instruction.instructionToTriggerOnOrientation - currentLocation.heading

        // Both rebuilt cases store this unfolded relative value as
        // instructionToTriggerOnOrientation (-210 in the example above), not the absolute target
        // and not the folded bearing.
        return when (val firstInstructionDirection: FirstInstructionDirection =
            directionToTriggerOnOrientation.getDirectionFromBearing()) {
            is FirstInstructionDirection.HeadingWithOrientation ->
                instruction.copy(
                    sentence = firstInstructionDirection.getOrientationSentenceOrFallback(),
                    instructionToTriggerOnOrientation = directionToTriggerOnOrientation,
                    bounds = firstInstructionDirection.bounds
                )

            is FirstInstructionDirection.StraightAhead ->
                instruction.copy(
                    sentence = getStartWalkingSentenceOrFallback(instruction),
                    instructionToTriggerOnOrientation = directionToTriggerOnOrientation,
                    type = NavigationInstructionType.StartWalking
                )

            // This null is dropped by filterNotNull in getDynamicRoadmapInstruction.
            FirstInstructionDirection.Skipped -> null
        }
    }

    /**
     * Recomputing-fallback and waiting instructions leave the flag alone, so a fallback outlasts
     * the recompute phase and only the next other instruction clears it.
     */
    private fun resetStateToStandardIfNeeded(instruction: NavigationInstruction) {
        if (instruction !is NavigationInstruction.RecomputingFallbackInstruction
            && instruction !is NavigationInstruction.WaitingInstruction
        ) {
            state = FallbackState.STANDARD
        }
    }

    /**
     * In fallback, the direction sentence is paired with the fallback template resource. Otherwise
     * the two-argument-free default constructor form is used.
     */
    private fun FirstInstructionDirection.HeadingWithOrientation.getOrientationSentenceOrFallback(): Sentence {
        return if (state == FallbackState.FALLBACK)
            FirstInstructionWithOrientation(
                this.heading,
                R.string.sentence_template_first_instruction_fallback
            )
        else
            FirstInstructionWithOrientation(this.heading)
    }

    /**
     * Chooses between the two start-walking sentences the instruction already carries, using the
     * current fallback flag.
     */
    fun getStartWalkingSentenceOrFallback(instruction: FirstNavigationInstruction): Sentence {
        return if (state == FallbackState.FALLBACK)
            instruction.startWalkingFallbackSentence
        else
            instruction.startWalkingSentence
    }

    /**
     * Straight ahead is the open band from -30 to 30. On each side, slight turns span 30 to 60,
     * plain turns 60 to 120, strong turns 120 to 150, and BACK covers the rest. nextUp and
     * nextDown put each shared edge into exactly one band: exactly 30 is SLIGHTLY_RIGHT, -30 is
     * SLIGHTLY_LEFT, 60 is RIGHT, -120 is STRONGLY_LEFT, and ±150 is BACK.
     */
    private fun Double.getDirectionFromBearing(): FirstInstructionDirection {
        var bearing = this

        // Bring the bearing back into [-180, 180]
        if (bearing > 180f) bearing -= 360f
        // Only one add or subtract is applied. Example: target 10 minus heading 350 gives -340,
        // which becomes 20 and falls in the straight-ahead band.
        if (bearing < -180f) bearing += 360f

        // Only a bearing that matches no range, such as NaN, falls to else and yields Skipped. Both
        // signs of BACK share one direction but keep their own bounds.
        return when (bearing) {
            in (-30f).nextUp()..30f.nextDown() -> FirstInstructionDirection.StraightAhead
            in 30f..60f.nextDown() -> buildHeadingWith(
                HumanInstruction.Direction.SLIGHTLY_RIGHT,
                free = 30f..60f.nextDown()
            )

            in 60f..120f.nextDown() -> buildHeadingWith(
                HumanInstruction.Direction.RIGHT,
                free = 60f..120f.nextDown()
            )

            in 120f..150f.nextDown() -> buildHeadingWith(
                HumanInstruction.Direction.STRONGLY_RIGHT,
                free = 120f..150f.nextDown()
            )

            in (-60f).nextUp()..-30f -> buildHeadingWith(
                HumanInstruction.Direction.SLIGHTLY_LEFT,
                free = (-60f).nextUp()..-30f
            )

            in (-120f).nextUp()..-60f -> buildHeadingWith(
                HumanInstruction.Direction.LEFT,
                free = (-120f).nextUp()..-60f
            )

            in (-150f).nextUp()..-120f -> buildHeadingWith(
                HumanInstruction.Direction.STRONGLY_LEFT,
                free = (-150f).nextUp()..-120f
            )

            in 150f..180f -> buildHeadingWith(
                HumanInstruction.Direction.BACK,
                free = 150f..180f
            )

            in -180f..-150f -> buildHeadingWith(
                HumanInstruction.Direction.BACK,
                free = -180f..-150f
            )

            else -> FirstInstructionDirection.Skipped
        }
    }

    /**
     * The sentence is built with the guidingMode field as it currently stands. The band the
     * bearing fell into is kept as bounds on the rebuilt instruction.
     */
    private fun buildHeadingWith(
        direction: HumanInstruction.Direction,
        free: ClosedFloatingPointRange<Float>
    ): FirstInstructionDirection.HeadingWithOrientation {
        return FirstInstructionDirection.HeadingWithOrientation(
            sentenceBuilder.buildDirectionWithGuidingMode(direction, guidingMode),
            bounds = free
        )
    }


    enum class FallbackState {
        STANDARD, FALLBACK
    }

    /**
     * Result of classifying a bearing. StraightAhead becomes a StartWalking instruction,
     * HeadingWithOrientation supplies a sentence and its band, and Skipped makes transform drop
     * the instruction.
     */
    private sealed class FirstInstructionDirection {
        object StraightAhead : FirstInstructionDirection()
        object Skipped : FirstInstructionDirection()
        data class HeadingWithOrientation(
            val heading: DirectionSentence,
            val bounds: ClosedFloatingPointRange<Float>
        ) : FirstInstructionDirection()
    }
}
