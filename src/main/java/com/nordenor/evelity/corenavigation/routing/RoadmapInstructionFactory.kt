/*
 * Turns humanized route instructions into MovingNavigationInstruction objects for display and
 * speech. The action of each instruction picks the form: a platform warning, a transport-arrival
 * prompt or a full guidance step. Sentence text comes from SentenceBuilder and icons from
 * IconBuilder. Guiding mode, icon mode and the detail flag are cached in mutable fields that
 * refreshPreferenceModes fills from the user-preference use cases, so it should run before any
 * conversion or the defaults (Standard, SIMPLIFIED, detailed) are used.
 * computeFollowingInstructions is a later pass over an already built list that adds rank adverbs
 * to runs of guidance in the same direction.
 */
package com.nordenor.evelity.corenavigation.routing

import arrow.core.Either
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.icon.IconBuilder
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.UserInteractionInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.WarningPlatformNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.corenavigation.model.PointOfReferenceItem
import com.nordenor.evelity.corenavigation.sentence.Sentence
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.corenavigation.sentence.TransportArrival
import com.nordenor.evelity.corenavigation.sentence.WarningPlatform
import com.nordenor.evelity.corenavigation.sentence.hasSameDirection
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.model.navigation.HeadingType
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.navigation.PointOfReferenceType
import com.nordenor.evelity.domain.model.navigation.SoundDirection
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.domain.usecase.userpreferences.GetDisplayIconModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInstructionsDetailedUseCase

class RoadmapInstructionFactory(
    private val getGuidingModeUseCase: GetGuidingModeUseCase,
    private val getDisplayIconModeUseCase: GetDisplayIconModeUseCase,
    private val getInstructionsDetailedUseCase: GetInstructionsDetailedUseCase,
    private val sentenceBuilder: SentenceBuilder,
    private val iconBuilder: IconBuilder
) {

    /**
     * Readable from outside but written only by refreshPreferenceModes. It is passed to every
     * sentence build in this class.
     */
    var guidingPreferenceMode: GuidingMode = GuidingMode.Standard
        private set
    /**
     * Passed to every IconBuilder call here, so it decides the icon style of every built
     * instruction.
     */
    private var displayIconPreferenceMode: DisplayIconMode = DisplayIconMode.SIMPLIFIED
    /**
     * When false, toEnvironment yields null and toPor yields an empty list, which strips the
     * detailed context from guidance steps.
     */
    private var areInstructionsDetailed: Boolean = true

    /**
     * Dispatches on the instruction's action. Only the fallback branch uses arrivalPoi,
     * isNavigationInstruction, nextInstruction and siteParameters.
     */
    fun convertToGenericRoadmapStep(
        instructionHumanized: InstructionHumanized,
        arrivalPoi: PointOfInterest,
        isNavigationInstruction: Boolean = false,
        nextInstruction: InstructionHumanized? = null,
        siteParameters: SiteParameters
    ): MovingNavigationInstruction {
        return when (val action = instructionHumanized.humanInstruction.action) {
            // A platform warning always gets a fresh WarningPlatform sentence and orientation 0.0,
            // whatever orientation the humanized instruction carries.
            HumanInstruction.Action.WarningPlatform ->
                WarningPlatformNavigationInstruction(
                    sentence = WarningPlatform(),
                    instructionToTriggerOnOrientation = 0.0,
                    instructionToTriggerAt = instructionHumanized.instructionToTriggerAt
                )

            is HumanInstruction.Action.ArrivalTransport -> {
                // The icon depends on the instruction's infrastructure, which may be null,
                // together with the current icon mode.
                val icon = iconBuilder.buildTransportArrivalIcon(
                    instructionHumanized.humanInstruction.infrastructure, displayIconPreferenceMode
                )
                // The orientation is passed through raw here, not normalised by toOrientation. The
                // infrastructure is a Transport with no platform description, unlike the one
                // toInfrastructureType builds.
                UserInteractionInstruction(
                    sentence = TransportArrival(action.siteName),
                    iconRes = icon,
                    instructionToTriggerOnOrientation = instructionHumanized.instructionToTriggerOnOrientation,
                    instructionToTriggerAt = instructionHumanized.instructionToTriggerAt,
                    infrastructureType = InfrastructureType.Transport()
                )
            }
            else ->
                createGuidanceNavigationInstruction(
                    instructionHumanized,
                    arrivalPoi,
                    isNavigationInstruction,
                    nextInstruction,
                    siteParameters
                )
        }
    }

    /**
     * The caller supplies the main sentence. Both start-walking sentences are derived from
     * nextInstruction. nextInstructionIconRes is null when there is no next instruction.
     */
    fun createFirstNavigationInstruction(
        instructionHumanized: InstructionHumanized,
        isNavigationInstruction: Boolean = false,
        nextInstruction: InstructionHumanized?,
        sentence: Sentence
    ): MovingNavigationInstruction {
        return MovingNavigationInstruction.FirstNavigationInstruction(
            sentence,
            startWalkingSentence = sentenceBuilder.buildStartWalkingSentence(nextInstruction),
            startWalkingFallbackSentence = sentenceBuilder.buildStartWalkingFallbackSentence(nextInstruction),
            iconRes = toIcon(instructionHumanized, isNavigationInstruction),
            nextInstructionIconRes = nextInstruction?.let { toIcon(it, isNavigationInstruction) },
            instructionToTriggerOnOrientation = toOrientation(instructionHumanized),
            instructionToTriggerAt = instructionHumanized.instructionToTriggerAt,
            type = toType(instructionHumanized)
        )
    }

    /**
     * A fixed-form lobby arrival prompt: the icon depends only on the icon mode, and the
     * orientation is used without normalisation.
     */
    fun createElevatorLobbyArrivalInstruction(
        instructionHumanized: InstructionHumanized,
        sentence: Sentence
    ): MovingNavigationInstruction {
        return UserInteractionInstruction(
            sentence = sentence,
            iconRes = iconBuilder.buildElevatorLobbyArrivalIcon(displayIconPreferenceMode),
            instructionToTriggerOnOrientation = instructionHumanized.instructionToTriggerOnOrientation,
            instructionToTriggerAt = instructionHumanized.instructionToTriggerAt,
            infrastructureType = InfrastructureType.ElevatorLobby
        )
    }

    /**
     * Builds the complete guidance step. The sentence uses the cached guiding mode and the site's
     * full-level-name setting. Environment and points of reference follow the detail flag, and the
     * sound direction is mapped from the instruction's direction.
     */
    private fun createGuidanceNavigationInstruction(
        instructionHumanized: InstructionHumanized,
        arrivalPoi: PointOfInterest,
        isNavigationInstruction: Boolean = false,
        nextInstruction: InstructionHumanized? = null,
        siteParameters: SiteParameters,
    ): MovingNavigationInstruction.GuidanceNavigationInstruction {
        return MovingNavigationInstruction.GuidanceNavigationInstruction(
            title = Either.Left(null),
            sentence = sentenceBuilder.build(
                instructionHumanized,
                guidingPreferenceMode,
                siteParameters.displayFullLevelName,
                nextInstruction
            ),
            iconRes = toIcon(instructionHumanized, isNavigationInstruction),
            positionType = toPositionType(instructionHumanized, arrivalPoi),
            instructionToTriggerOnOrientation = toOrientation(instructionHumanized),
            instructionToTriggerAt = instructionHumanized.instructionToTriggerAt,
            environment = toEnvironment(instructionHumanized),
            pointsOfReference = toPor(instructionHumanized),
            distanceFromPrevious = instructionHumanized.distanceFromPreviousInstruction,
            infrastructureType = toInfrastructureType(instructionHumanized),
            type = toType(instructionHumanized),
            soundDirection = SoundDirection.fromHumanDirection(instructionHumanized.humanInstruction.direction)
        )
    }

    /**
     * Used after a soft recompute to tell the user to keep going straight. The bearing is used as
     * given, the type is always Reinsurance and the sound always comes from the front. Every
     * constructor argument not named here takes its default.
     */
    fun createSoftRecomputeContinueAheadInstruction(
        instructionBearing: Double,
        instructionToTriggerAt: Location
    ): MovingNavigationInstruction.GuidanceNavigationInstruction {
        return MovingNavigationInstruction.GuidanceNavigationInstruction(
            title = Either.Left(null),
            sentence = sentenceBuilder.buildContinueAheadSentence(guidingPreferenceMode),
            iconRes = iconBuilder.getSoftRecomputeContinueAheadIcon(displayIconPreferenceMode),
            instructionToTriggerOnOrientation = instructionBearing,
            instructionToTriggerAt = instructionToTriggerAt,
            type = NavigationInstructionType.Reinsurance,
            soundDirection = SoundDirection.FRONT
        )
    }

    // Consecutive guidance instructions in the same direction get an adverb built from their rank in the run.
    fun computeFollowingInstructions(
        instructions: List<MovingNavigationInstruction>
    ): List<MovingNavigationInstruction> {
        // Length of the current same-direction run. It starts at 0 and is reset whenever the run
        // breaks. Example with directions L, L, L, R: the elements get no adverb, rank 1, rank 2,
        // and then no adverb with index back to 0.
        var index = 0
        return instructions.mapIndexed { i, instruction ->
            when {
                // The first element has no predecessor, so it is never changed.
                i == 0 -> instruction
                instruction is GuidanceNavigationInstruction
                        && instruction.sentence.hasSameDirection(instructions[i - 1].sentence) -> {
                    // Incremented before use, so the first repeat gets rank 1.
                    index++
                    instruction.copy(
                        sentence = sentenceBuilder.addAdverbFor(instruction.sentence, index)
                    )
                }
                else -> {
                    // Any break in the run makes the next match start again at rank 1.
                    index = 0
                    instruction
                }
            }
        }
    }

    /**
     * Every icon built for an instruction goes through here, with the cached icon mode added.
     */
    private fun toIcon(
        instructionHumanized: InstructionHumanized,
        isNavigationInstruction: Boolean,
    ): Int = iconBuilder.build(instructionHumanized, isNavigationInstruction, displayIconPreferenceMode)

    private fun toPositionType(
        instructionHumanized: InstructionHumanized,
        arrivalPoi: PointOfInterest
    ): NavigationInstructionPositionType {
        // Only an Arrival action marks the step as the end, carrying the arrival POI. Every other
        // action is intermediate.
        return if (instructionHumanized.humanInstruction.action == HumanInstruction.Action.Arrival) {
            NavigationInstructionPositionType.End(arrivalPoi)
        } else {
            NavigationInstructionPositionType.Intermediate
        }
    }

    private fun toOrientation(instructionHumanized: InstructionHumanized): Double {
        // Adding 360 before the remainder maps negative bearings into range: -90 becomes 270, and
        // 450 becomes 90. Kotlin's % keeps the sign of the left operand, so only inputs of -360 or
        // more are sure to land in [0, 360).
        return (instructionHumanized.instructionToTriggerOnOrientation + 360) % 360
    }

    private fun toEnvironment(instructionHumanized: InstructionHumanized): String? {
        // Environment text is kept only in detailed mode.
        return if (areInstructionsDetailed) {
            instructionHumanized.environment
        } else {
            null
        }
    }

    private fun toPor(instructionHumanized: InstructionHumanized): List<PointOfReferenceItem> {
        // Non-detailed mode and a null porList both give an empty list.
        if (!areInstructionsDetailed) return emptyList()
        return instructionHumanized.porList?.map { por ->
            PointOfReferenceItem(
                count = por.count,
                labelRes = porLabelRes(por.type),
                iconRes = porIcon(por.type)
            )
        } ?: emptyList()
    }

    /**
     * The when is exhaustive over the enum, so adding a PointOfReferenceType fails to compile here
     * and in porIcon until a mapping is added. It returns a plurals resource id, and the count
     * travels beside it in PointOfReferenceItem.
     */
    private fun porLabelRes(type: PointOfReferenceType): Int {
        return when (type) {
            PointOfReferenceType.HANDRAIL -> R.plurals.por_template_handrail
            PointOfReferenceType.PLATFORM -> R.plurals.por_template_platform
            PointOfReferenceType.TACTILE_BAND -> R.plurals.por_template_tactile_band
            PointOfReferenceType.GUIDING_PATTERN -> R.plurals.por_template_guiding_pattern
        }
    }

    /**
     * Drawable for each point-of-reference type, kept in step with porLabelRes.
     */
    private fun porIcon(type: PointOfReferenceType): Int {
        return when (type) {
            PointOfReferenceType.HANDRAIL -> R.drawable.ic_por_handrail
            PointOfReferenceType.PLATFORM -> R.drawable.ic_por_platform
            PointOfReferenceType.TACTILE_BAND -> R.drawable.ic_por_tactile_band
            PointOfReferenceType.GUIDING_PATTERN -> R.drawable.ic_por_guiding_pattern
        }
    }

    private fun toInfrastructureType(instructionHumanized: InstructionHumanized): InfrastructureType {
        // Subway and Tram both become Transport with their arrival-platform description. Only a
        // missing infrastructure gives NoInfrastructure, and any subtype not listed gives Other.
        return when (val infrastructure = instructionHumanized.humanInstruction.infrastructure) {
            is HumanInstruction.Infrastructure.Transport.Subway ->
                InfrastructureType.Transport(infrastructure.arrivalPlatformDescription)
            is HumanInstruction.Infrastructure.Transport.Tram ->
                InfrastructureType.Transport(infrastructure.arrivalPlatformDescription)
            is HumanInstruction.Infrastructure.ElevatorLobby ->
                InfrastructureType.ElevatorLobby
            is HumanInstruction.Infrastructure.Elevator ->
                InfrastructureType.Elevator
            is HumanInstruction.Infrastructure.Stairwell ->
                InfrastructureType.StairWell
            null ->
                InfrastructureType.NoInfrastructure
            else -> InfrastructureType.Other
        }
    }

    /**
     * The branches are checked in order, so the Heading heading type wins over the action. For
     * example, a Continue action whose heading type is Heading becomes Heading, not Reinsurance.
     */
    private fun toType(instructionHumanized: InstructionHumanized): NavigationInstructionType = when {
        instructionHumanized.headingType == HeadingType.Heading ->
            NavigationInstructionType.Heading
        instructionHumanized.humanInstruction.action is HumanInstruction.Action.Continue ->
            NavigationInstructionType.Reinsurance
        instructionHumanized.humanInstruction.action is HumanInstruction.Action.OutdoorAccess ->
            NavigationInstructionType.OutdoorAccess
        else -> NavigationInstructionType.Other
    }

    /**
     * The three preferences are loaded one after another. Instructions built before this call, or
     * while it suspends, use the values cached before it.
     */
    suspend fun refreshPreferenceModes() {
        guidingPreferenceMode = getGuidingModeUseCase()
        displayIconPreferenceMode = getDisplayIconModeUseCase()
        areInstructionsDetailed = getInstructionsDetailedUseCase()
    }
}
