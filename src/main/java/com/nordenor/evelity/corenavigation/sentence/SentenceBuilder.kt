/*
 * Turns a humanized navigation instruction into a Sentence value made of string-resource ids and
 * template ids. The public build entry point classifies the instruction, first by its action and
 * then by several checks: whether it has infrastructure, whether it has a level transition,
 * whether it follows another infrastructure ("after"), and whether it has a direction. It then
 * delegates to a private helper that assembles one Sentence subtype. Two fields, the guiding mode
 * and whether full level names are shown, are written at the start of build and read deep inside
 * the helpers, so they act as per-call state on a shared instance. Separate entry points build
 * start-walking, map, outdoor and continue-ahead sentences.
 */
package com.nordenor.evelity.corenavigation.sentence

import androidx.annotation.StringRes
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.domain.model.SiteType
import com.nordenor.evelity.domain.model.navigation.HeadingType
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Action.Continue
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.navigation.LevelTransitionInfrastructure.InfrastructureUntilLevel
import com.nordenor.evelity.domain.model.navigation.LevelTransitionInfrastructure.IntermediateLevel
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode

/**
 * Three methods overwrite the two fields below: build, buildDirectionWithGuidingMode and
 * buildContinueAheadSentence. The last values written stay in effect for any helper that runs
 * later, until one of those methods writes them again.
 */
class SentenceBuilder {

    /**
     * Read by every direction helper; Standard is only the value before any setting call. A mode
     * other than Standard, Degrees, Times or Custom makes those helpers throw
     * NoWhenBranchMatchedException.
     */
    private var guidingMode: GuidingMode = GuidingMode.Standard
    /**
     * When true, level sentences carry the level number and use the "_with_number" templates. When
     * false, the number is passed as null and the plain template is picked, so the number and the
     * template always agree.
     */
    private var displayFullLevelName: Boolean = true

    /**
     * Builds the current sentence first, then tries anticipation. If nextInstruction is non-null
     * and its canBeAnticipated() is true, the result wraps the current sentence in an
     * AnticipatedInfrastructureSentence naming the next instruction's infrastructure; otherwise
     * the plain current sentence is returned. Because displayFullLevelName has a default but
     * nextInstruction does not, a caller wanting the default flag must pass nextInstruction by
     * name.
     */
    fun build(
        instructionHumanized: InstructionHumanized,
        guidingMode: GuidingMode,
        displayFullLevelName: Boolean = true,
        nextInstruction: InstructionHumanized?,
    ): Sentence {
        val currentInstructionSentence = build(
            instructionHumanized,
            guidingMode,
            displayFullLevelName
        )
        // Null when there is no next instruction or it cannot be anticipated, which makes the
        // elvis below fall back to the current sentence.
        val anticipateInstructionSentence = nextInstruction?.let {
            buildAnticipatingInfrastructure(currentInstructionSentence, it)
        }
        return anticipateInstructionSentence ?: currentInstructionSentence
    }

    /**
     * Branch order decides the sentence. The actions FirstInstruction, Arrival, ArrivalBuilding,
     * ExitBuilding and OutdoorAccess are matched first, regardless of infrastructure. Next come an
     * instruction without infrastructure, then an intermediate level, then infrastructure
     * following another infrastructure, and finally the general infrastructure path. For example,
     * an Arrival that also names an infrastructure still yields an arrival sentence, and an
     * IntermediateLevel wins even when after.infrastructure is set.
     */
    fun build(
        instructionHumanized: InstructionHumanized,
        guidingMode: GuidingMode,
        displayFullLevelName: Boolean = true,
    ): Sentence {
        // Both fields must be written before any helper below runs, since the helpers read them
        // instead of taking parameters.
        this.guidingMode = guidingMode
        this.displayFullLevelName = displayFullLevelName

        val action = instructionHumanized.humanInstruction.action
        val levelTransitionInfrastructure = instructionHumanized.levelTransitionInfrastructure
        return when {
            action == HumanInstruction.Action.FirstInstruction -> {
                // Uses the sentence's own default template; the map variant further down passes a
                // different one.
                FirstInstruction()
            }

            action == HumanInstruction.Action.Arrival -> {
                buildArrival(instructionHumanized)
            }

            // Arrival into and exit from a building share the TransitionBuilding type and differ
            // only in template. Both use the instruction's direction with the non-infrastructure
            // straight-ahead wording.
            action is HumanInstruction.Action.ArrivalBuilding -> {
                TransitionBuilding(
                    siteName = action.siteName,
                    direction = buildDirection(instructionHumanized.humanInstruction.direction),
                    template = R.string.sentence_template_action_arrival_building,
                )
            }

            action is HumanInstruction.Action.ExitBuilding -> {
                TransitionBuilding(
                    siteName = action.siteName,
                    direction = buildDirection(instructionHumanized.humanInstruction.direction),
                    template = R.string.sentence_template_action_exit_building,
                )
            }

            // The instruction's own direction is ignored here; the sentence always says go
            // straight ahead, with the non-infrastructure wording in Standard and Custom modes.
            action is HumanInstruction.Action.OutdoorAccess -> {
                ActionDirection(
                    action = R.string.sentence_action_go,
                    direction = straightAhead(),
                    template = R.string.sentence_template_action_direction,
                )
            }

            // With no infrastructure of its own, the instruction either merges with a preceding
            // infrastructure (after.infrastructure set) or becomes a plain action plus direction.
            instructionHumanized.humanInstruction.infrastructure == null -> {
                if (isAfterInfrastructure(instructionHumanized)) {
                    buildMergeAfterInfrastructure(instructionHumanized)
                } else {
                    buildActionDirection(instructionHumanized)
                }
            }

            // levelNumber is null when full level names are off, matching the template that
            // buildTemplateForIntermediateLevel picks from the same flag.
            levelTransitionInfrastructure is IntermediateLevel -> {
                IntermediateLevelSentence(
                    levelNumber = if (displayFullLevelName) levelTransitionInfrastructure.level else null,
                    levelLabel = levelTransitionInfrastructure.label,
                    template = buildTemplateForIntermediateLevel(),
                )
            }

            // Reached only when the instruction has infrastructure, its action is none of the five
            // above and it is not an intermediate level. The sentence therefore names both the
            // previous and the next infrastructure.
            isAfterInfrastructure(instructionHumanized) -> {
                buildInfrastructureMergeAfterInfrastructure(instructionHumanized)
            }

            else -> {
                buildWithInfrastructure(instructionHumanized)
            }
        }
    }

    /**
     * Lets callers get just a direction phrase. It overwrites the stored guiding mode, which stays
     * in effect for later helper calls until the next setting call.
     */
    fun buildDirectionWithGuidingMode(
        direction: HumanInstruction.Direction,
        guidingMode: GuidingMode,
    ): DirectionSentence {
        this.guidingMode = guidingMode
        return buildDirection(direction)
    }

    /**
     * For the next instruction, uses the stairwell action override and the plain infrastructure
     * name, not the directional or article-aware variant.
     */
    private fun buildAnticipatingInfrastructure(
        sentence: Sentence,
        nextInstruction: InstructionHumanized,
    ): AnticipatedInfrastructureSentence? {
        val isInfraOnNextInstruction =
            nextInstruction.canBeAnticipated()
        return if (isInfraOnNextInstruction) {
            AnticipatedInfrastructureSentence(
                currentInstructionSentence = sentence,
                action = buildAnticipatingInfrastructureAction(nextInstruction.humanInstruction),
                infrastructure = buildInfrastructure(nextInstruction.humanInstruction.infrastructure),
            )
        } else {
            null
        }
    }

    /**
     * Takes the infrastructure from instructionHumanized.after and the action and direction from
     * the current instruction. A null after would give the unknown-name resource, but build only
     * calls this once isAfterInfrastructure is true.
     */
    private fun buildMergeAfterInfrastructure(instructionHumanized: InstructionHumanized): MergeAfterInfrastructure {
        return MergeAfterInfrastructure(
            infrastructure = buildInfrastructure(instructionHumanized.after?.infrastructure),
            action = buildAction(instructionHumanized.humanInstruction.action),
            direction = buildDirection(instructionHumanized.humanInstruction.direction),
        )
    }

    /**
     * An InfrastructureUntilLevel transition selects the level-aware variant; any other
     * transition, including none, gives the two-infrastructure sentence. Directions here use the
     * infrastructure wording for straight ahead.
     */
    private fun buildInfrastructureMergeAfterInfrastructure(instructionHumanized: InstructionHumanized): Sentence {
        val levelTransitionInfrastructure = instructionHumanized.levelTransitionInfrastructure
        return if (levelTransitionInfrastructure is InfrastructureUntilLevel) {
            buildInfrastructureUntilLevelMergeAfterInfrastructure(
                instructionHumanized = instructionHumanized,
                infrastructureUntilLevel = levelTransitionInfrastructure
            )
        } else {
            InfrastructureMergeAfterInfrastructure(
                previousInfrastructure = buildInfrastructure(instructionHumanized.after?.infrastructure),
                direction = buildDirection(instructionHumanized.humanInstruction.direction, isForInfrastructure = true),
                action = buildAction(instructionHumanized.humanInstruction.action),
                nextInfrastructure = buildInfrastructure(instructionHumanized.humanInstruction.infrastructure)
            )
        }
    }

    /**
     * Combines the previous infrastructure, direction, action, next infrastructure and target
     * level. The level number and the template both follow displayFullLevelName.
     */
    private fun buildInfrastructureUntilLevelMergeAfterInfrastructure(
        instructionHumanized: InstructionHumanized,
        infrastructureUntilLevel: InfrastructureUntilLevel
    ): InfrastructureUntilLevelMergeAfterInfrastructure {
        return InfrastructureUntilLevelMergeAfterInfrastructure(
            previousInfrastructure = buildInfrastructure(instructionHumanized.after?.infrastructure),
            direction = buildDirection(instructionHumanized.humanInstruction.direction, isForInfrastructure = true),
            action = buildAction(instructionHumanized.humanInstruction.action),
            nextInfrastructure = buildInfrastructure(instructionHumanized.humanInstruction.infrastructure),
            levelNumber = if (displayFullLevelName) infrastructureUntilLevel.level else null,
            levelLabel = infrastructureUntilLevel.label,
            template = buildTemplateForInfrastructureUntilLevelMergeAfterInfrastructure()
        )
    }

    private fun buildTemplateForInfrastructureUntilLevelMergeAfterInfrastructure(): Int {
        return if (displayFullLevelName) {
            R.string.sentence_template_infrastructure_until_level_merge_after_infrastructure_with_number
        } else {
            R.string.sentence_template_infrastructure_until_level_merge_after_infrastructure
        }
    }

    /**
     * Picks the with-number template exactly when the intermediate-level sentence was given a
     * non-null level number.
     */
    private fun buildTemplateForIntermediateLevel(): Int {
        return if (displayFullLevelName) {
            R.string.sentence_template_intermediate_level_with_number
        } else {
            R.string.sentence_template_intermediate_level
        }
    }

    /**
     * Two checks give four outcomes. After an infrastructure with a direction gives
     * MergedArrivalDirectionAfterInfrastructure; after one without a direction gives
     * MergeArrivalAfterInfrastructure. A direction only gives MergedArrival, and neither gives
     * Arrival.
     */
    private fun buildArrival(instructionHumanized: InstructionHumanized): Sentence {
        return when {
            isAfterInfrastructure(instructionHumanized) -> {
                when {
                    hasDirection(instructionHumanized) -> {
                        MergedArrivalDirectionAfterInfrastructure(
                            infrastructure = buildInfrastructure(
                                instructionHumanized.after?.infrastructure
                            ),
                            direction = buildDirection(instructionHumanized.humanInstruction.direction),
                        )
                    }

                    else -> {
                        MergeArrivalAfterInfrastructure(
                            infrastructure = buildInfrastructure(
                                instructionHumanized.after?.infrastructure
                            ),
                        )
                    }
                }
            }

            else -> {
                when {
                    hasDirection(instructionHumanized) -> {
                        MergedArrival(
                            direction = buildDirection(instructionHumanized.humanInstruction.direction),
                        )
                    }

                    else -> {
                        Arrival()
                    }
                }
            }
        }
    }

    /**
     * Used for instructions with no infrastructure and no preceding infrastructure. A missing
     * direction becomes the unknown-name resource via buildDirection.
     */
    private fun buildActionDirection(instructionHumanized: InstructionHumanized): ActionDirection {
        return ActionDirection(
            action = buildAction(instructionHumanized.humanInstruction.action),
            direction = buildDirection(instructionHumanized.humanInstruction.direction),
        )
    }

    /**
     * A direction takes priority: any instruction with one goes to the merge-before path, even if
     * it also has a level transition or a transport. Otherwise the level transition is checked,
     * then Take or Continue on a Subway or Tram. Everything else, including a transport with
     * another action such as Go, becomes a generic ActionInfrastructure.
     */
    private fun buildWithInfrastructure(instructionHumanized: InstructionHumanized): Sentence {
        val action = instructionHumanized.humanInstruction.action
        val humanInfrastructure = instructionHumanized.humanInstruction.infrastructure
        val levelTransitionInfrastructure = instructionHumanized.levelTransitionInfrastructure
        return when {
            hasDirection(instructionHumanized) -> {
                buildMergeBefore(instructionHumanized, humanInfrastructure)
            }

            levelTransitionInfrastructure is InfrastructureUntilLevel -> {
                buildActionInfrastructureUntilLevel(
                    instructionHumanized = instructionHumanized,
                    infrastructureUntilLevel = levelTransitionInfrastructure
                )
            }

            humanInfrastructure is HumanInstruction.Infrastructure.Transport
                    && action == HumanInstruction.Action.Take -> {
                buildTakeTransport(
                    instructionHumanized = instructionHumanized,
                    transport = humanInfrastructure,
                )
            }

            humanInfrastructure is HumanInstruction.Infrastructure.Transport
                    && action == HumanInstruction.Action.Continue -> {
                buildContinueTransport(humanInfrastructure)
            }

            else -> {
                ActionInfrastructure(
                    action = buildAction(action),
                    infrastructure = buildInfrastructure(humanInfrastructure),
                    template = buildTemplateForActionInfrastructure(instructionHumanized)
                )
            }
        }
    }

    /**
     * Exactly one remaining stop picks the last-stop sentence, which carries no stop count. Any
     * other count, including 0, gives the regular stop sentence with the count.
     */
    private fun buildContinueTransport(transport: HumanInstruction.Infrastructure.Transport): Sentence {
        return if (getStopsToArrivalForTransport(transport) == 1) {
            buildTransportLastStop(transport)
        } else {
            buildTransportStop(transport)
        }
    }

    /**
     * The close template is used when the heading type marks this infrastructure as the first
     * instruction.
     */
    private fun buildTemplateForActionInfrastructure(instructionHumanized: InstructionHumanized): Int {
        return if (isAnInfrastructureAsFirstInstruction(instructionHumanized)) {
            R.string.sentence_template_action_infrastructure_close
        } else {
            R.string.sentence_template_action_infrastructure
        }
    }

    /**
     * Checks the level transition before the transport type, so an instruction carrying both gets
     * the level wording.
     */
    private fun buildMergeBefore(
        instructionHumanized: InstructionHumanized,
        humanInfrastructure: HumanInstruction.Infrastructure?,
    ): Sentence {
        val infrastructureUntilLevel = instructionHumanized.levelTransitionInfrastructure
        if (infrastructureUntilLevel is InfrastructureUntilLevel) {
            return buildMergeBeforeInfrastructureUntilLevel(
                instructionHumanized,
                infrastructureUntilLevel
            )
        }
        // Reached only with a direction and no level transition. For a Subway or Tram, the
        // sentence names the station and the stops instead of an action.
        if (humanInfrastructure is HumanInstruction.Infrastructure.Transport) {
            return buildMergeBeforeTakeTransport(
                instructionHumanized,
                humanInfrastructure
            )
        }
        return buildMergeBeforeInfrastructure(instructionHumanized)
    }

    /**
     * The infrastructure name follows an escalator's or ramp transition's up/down direction and
     * the stairwell article rule from shouldUseArticle.
     */
    private fun buildMergeBeforeInfrastructureUntilLevel(
        instructionHumanized: InstructionHumanized,
        infrastructureUntilLevel: InfrastructureUntilLevel,
    ): MergeBeforeInfrastructureUntilLevel {
        return MergeBeforeInfrastructureUntilLevel(
            direction = buildDirection(instructionHumanized.humanInstruction.direction, isForInfrastructure = true),
            action = buildAction(instructionHumanized.humanInstruction.action),
            infrastructure = buildDirectionalInfrastructure(
                infrastructure = instructionHumanized.humanInstruction.infrastructure,
                shouldUseArticle(instructionHumanized),
            ),
            levelNumber = if (displayFullLevelName) infrastructureUntilLevel.level else null,
            levelLabel = infrastructureUntilLevel.label,
            template = buildTemplateForMergeBeforeInfrastructureUntilLevel(instructionHumanized)
        )
    }

    /**
     * Elevator lobby is tested before stairwell. Unlike buildTemplateForInfrastructureUntilLevel,
     * there is no first-instruction close template here.
     */
    private fun buildTemplateForMergeBeforeInfrastructureUntilLevel(instructionHumanized: InstructionHumanized): Int {
        return if (isAnElevatorLobbyInstruction(instructionHumanized)) {
            if (displayFullLevelName) {
                R.string.sentence_template_elevator_lobby_merge_before_instruction_with_number
            } else {
                R.string.sentence_template_elevator_lobby_merge_before_instruction
            }
        } else if (isAStairwellInstruction(instructionHumanized)) {
            if (displayFullLevelName) {
                R.string.sentence_template_stairwell_merge_before_instruction_with_number
            } else {
                R.string.sentence_template_stairwell_merge_before_instruction
            }
        } else {
            if (displayFullLevelName) {
                R.string.sentence_template_merge_before_infrastructure_until_level_with_number
            } else {
                R.string.sentence_template_merge_before_infrastructure_until_level
            }
        }
    }

    /**
     * Carries no action; the arrival station and stop count come from the transport.
     */
    private fun buildMergeBeforeTakeTransport(
        instructionHumanized: InstructionHumanized,
        transport: HumanInstruction.Infrastructure.Transport,
    ): MergeBeforeTakeTransport {
        return MergeBeforeTakeTransport(
            direction = buildDirection(instructionHumanized.humanInstruction.direction, isForInfrastructure = true),
            infrastructure = buildInfrastructure(instructionHumanized.humanInstruction.infrastructure),
            arrivalStationLabel = getArrivalStationForTransport(transport),
            stops = getStopsToArrivalForTransport(transport),
        )
    }

    /**
     * Fallback for an instruction with a direction and an infrastructure that is neither a level
     * transition nor a transport. The action is kept here, unlike in the transport variant.
     */
    private fun buildMergeBeforeInfrastructure(instructionHumanized: InstructionHumanized): MergeBeforeInfrastructure {
        return MergeBeforeInfrastructure(
            direction = buildDirection(instructionHumanized.humanInstruction.direction, isForInfrastructure = true),
            action = buildAction(instructionHumanized.humanInstruction.action),
            infrastructure = buildInfrastructure(instructionHumanized.humanInstruction.infrastructure),
        )
    }

    /**
     * Used when there is no direction but the instruction ends at a level. The infrastructure
     * wording depends on escalator and ramp direction and on the stairwell article rule.
     */
    private fun buildActionInfrastructureUntilLevel(
        instructionHumanized: InstructionHumanized,
        infrastructureUntilLevel: InfrastructureUntilLevel,
    ): ActionInfrastructureUntilLevel {
        return ActionInfrastructureUntilLevel(
            action = buildAction(instructionHumanized.humanInstruction.action),
            infrastructure = buildDirectionalInfrastructure(
                infrastructure = instructionHumanized.humanInstruction.infrastructure,
                shouldUseArticle(instructionHumanized)
            ),
            levelNumber = if (displayFullLevelName) infrastructureUntilLevel.level else null,
            levelLabel = infrastructureUntilLevel.label,
            template = buildTemplateForInfrastructureUntilLevel(instructionHumanized),
        )
    }

    /**
     * First match wins, in this order: stairwell as first instruction, any other first-instruction
     * infrastructure, elevator lobby, stairwell, then the generic template. Each branch picks the
     * with-number variant when full level names are on. So an elevator lobby that is the first
     * instruction gets the generic close template, not the lobby one.
     */
    private fun buildTemplateForInfrastructureUntilLevel(instructionHumanized: InstructionHumanized): Int {
        return if (isAStairwellAsFirstInstruction(instructionHumanized)) {
            if (displayFullLevelName) {
                R.string.sentence_template_stairwell_until_level_close_with_number
            } else {
                R.string.sentence_template_stairwell_until_level_close
            }
        } else if (isAnInfrastructureAsFirstInstruction(instructionHumanized)) {
            if (displayFullLevelName) {
                R.string.sentence_template_infrastructure_until_level_close_with_number
            } else {
                R.string.sentence_template_infrastructure_until_level_close
            }
        } else if (isAnElevatorLobbyInstruction(instructionHumanized)) {
            if (displayFullLevelName) {
                R.string.sentence_template_elevator_lobby_instruction_with_number
            } else {
                R.string.sentence_template_elevator_lobby_instruction
            }
        } else if (isAStairwellInstruction(instructionHumanized)) {
            if (displayFullLevelName) {
                R.string.sentence_template_stairwell_instruction_with_number
            } else {
                R.string.sentence_template_stairwell_instruction
            }
        } else {
            if (displayFullLevelName) {
                R.string.sentence_template_infrastructure_until_level_with_number
            } else {
                R.string.sentence_template_infrastructure_until_level
            }
        }
    }

    /**
     * Uses two templates: a string for the displayed sentence and a plurals resource for speech.
     * Both switch to the close variant when this is the first instruction.
     */
    private fun buildTakeTransport(
        instructionHumanized: InstructionHumanized,
        transport: HumanInstruction.Infrastructure.Transport,
    ): TakeTransport {
        return TakeTransport(
            infrastructure = buildInfrastructure(instructionHumanized.humanInstruction.infrastructure),
            arrivalStationLabel = getArrivalStationForTransport(transport),
            stops = getStopsToArrivalForTransport(transport),
            templateTts = buildTemplateTtsForTakeTransport(instructionHumanized),
            templateSentence = buildTemplateSentenceForTakeTransport(instructionHumanized),
        )
    }

    private fun buildTemplateSentenceForTakeTransport(instructionHumanized: InstructionHumanized): Int {
        return if (isAnInfrastructureAsFirstInstruction(instructionHumanized)) {
            R.string.sentence_template_take_transport_close_sentence
        } else {
            R.string.sentence_template_take_transport_sentence
        }
    }

    /**
     * Returns an R.plurals id rather than R.string, so whoever renders it must resolve it as a
     * quantity string.
     */
    private fun buildTemplateTtsForTakeTransport(instructionHumanized: InstructionHumanized): Int {
        return if (isAnInfrastructureAsFirstInstruction(instructionHumanized)) {
            R.plurals.sentence_template_take_transport_close_tts
        } else {
            R.plurals.sentence_template_take_transport_tts
        }
    }

    /**
     * Carries both the current instruction station and the arrival station, plus the remaining
     * stop count.
     */
    private fun buildTransportStop(transport: HumanInstruction.Infrastructure.Transport): TransportStop {
        return TransportStop(
            instructionStationLabel = getInstructionStationForTransport(transport),
            arrivalStationLabel = getArrivalStationForTransport(transport),
            stops = getStopsToArrivalForTransport(transport),
        )
    }

    /**
     * Same stations as TransportStop but without the count, since exactly one stop remains.
     */
    private fun buildTransportLastStop(transport: HumanInstruction.Infrastructure.Transport): TransportLastStop {
        return TransportLastStop(
            instructionStationLabel = getInstructionStationForTransport(transport),
            arrivalStationLabel = getArrivalStationForTransport(transport),
        )
    }

    /**
     * The when has no else branch, so it compiles only while Subway and Tram cover every Transport
     * subtype. Adding a subtype needs a branch here and in the two helpers below.
     */
    private fun getInstructionStationForTransport(transport: HumanInstruction.Infrastructure.Transport) =
        when (transport) {
            is HumanInstruction.Infrastructure.Transport.Subway -> transport.instructionStation
            is HumanInstruction.Infrastructure.Transport.Tram -> transport.instructionStation
        }

    private fun getStopsToArrivalForTransport(transport: HumanInstruction.Infrastructure.Transport) =
        when (transport) {
            is HumanInstruction.Infrastructure.Transport.Subway -> transport.stopsToArrival
            is HumanInstruction.Infrastructure.Transport.Tram -> transport.stopsToArrival
        }

    private fun getArrivalStationForTransport(transport: HumanInstruction.Infrastructure.Transport) =
        when (transport) {
            is HumanInstruction.Infrastructure.Transport.Subway -> transport.arrivalStation
            is HumanInstruction.Infrastructure.Transport.Tram -> transport.arrivalStation
        }

    /**
     * A stairwell always reads as "take", whatever the instruction's action, for example Continue
     * or GoUp. Other infrastructures use the normal action wording.
     */
    @StringRes
    private fun buildAnticipatingInfrastructureAction(humanInstruction: HumanInstruction): Int {
        val isStairwell = humanInstruction.infrastructure is HumanInstruction.Infrastructure.Stairwell
        return when {
            isStairwell -> R.string.sentence_action_take
            else -> buildAction(humanInstruction.action)
        }
    }

    /**
     * Actions not listed, such as Arrival or FirstInstruction, map to the platform unknownName
     * string instead of failing.
     */
    @StringRes
    private fun buildAction(humanInstructionAction: HumanInstruction.Action): Int {
        return when (humanInstructionAction) {
            Continue -> R.string.sentence_action_continue
            HumanInstruction.Action.Go -> R.string.sentence_action_go
            HumanInstruction.Action.Take -> R.string.sentence_action_take
            HumanInstruction.Action.Turn -> R.string.sentence_action_turn
            HumanInstruction.Action.Through -> R.string.sentence_action_through
            HumanInstruction.Action.GoUp -> R.string.sentence_action_go_up
            HumanInstruction.Action.GoDown -> R.string.sentence_action_go_down
            HumanInstruction.Action.Cross -> R.string.sentence_action_cross
            else -> android.R.string.unknownName
        }
    }

    /**
     * isForInfrastructure only affects STRAIGHT_AHEAD. UP, DOWN, null or any other value gives a
     * DirectionSentence holding the unknownName string.
     */
    private fun buildDirection(direction: HumanInstruction.Direction?, isForInfrastructure: Boolean = false): DirectionSentence =
        when (direction) {
            HumanInstruction.Direction.STRAIGHT_AHEAD -> straightAhead(isForInfrastructure)
            HumanInstruction.Direction.LEFT -> turnLeft()
            HumanInstruction.Direction.RIGHT -> turnRight()
            HumanInstruction.Direction.SLIGHTLY_RIGHT -> turnSlightlyRight()
            HumanInstruction.Direction.SLIGHTLY_LEFT -> turnSlightlyLeft()
            HumanInstruction.Direction.STRONGLY_RIGHT -> turnStronglyRight()
            HumanInstruction.Direction.STRONGLY_LEFT -> turnStronglyLeft()
            HumanInstruction.Direction.BACK -> turnBack()
            else -> DirectionSentence(android.R.string.unknownName)
        }

    /**
     * An exhaustive when with null as its own case: object infrastructures are matched by equality
     * and those carrying data by type, so a new Infrastructure subtype needs a branch here.
     * Stairwell maps to its full-sentence wording; the short stairwell wording comes only from
     * buildDirectionalInfrastructure.
     */
    @StringRes
    private fun buildInfrastructure(infrastructure: HumanInstruction.Infrastructure?): Int =
        when (infrastructure) {
            is HumanInstruction.Infrastructure.Elevator -> R.string.sentence_infra_elevator
            is HumanInstruction.Infrastructure.ElevatorLobby -> R.string.sentence_infra_elevator_lobby
            is HumanInstruction.Infrastructure.Stairs -> R.string.sentence_infra_stairs
            is HumanInstruction.Infrastructure.Escalator -> R.string.sentence_infra_escalator
            HumanInstruction.Infrastructure.Ramp -> R.string.sentence_infra_ramp
            HumanInstruction.Infrastructure.Travelator -> R.string.sentence_infra_travelator
            is HumanInstruction.Infrastructure.Transport.Subway -> R.string.sentence_infra_subway
            HumanInstruction.Infrastructure.Gate -> R.string.sentence_infra_gate
            HumanInstruction.Infrastructure.Step -> R.string.sentence_infra_step
            HumanInstruction.Infrastructure.Crosswalk -> R.string.sentence_infra_crosswalk
            HumanInstruction.Infrastructure.Door -> R.string.sentence_infra_door
            is HumanInstruction.Infrastructure.Transport.Tram -> R.string.sentence_infra_tram
            is HumanInstruction.Infrastructure.Stairwell -> R.string.sentence_infra_stairwell_full_sentence
            HumanInstruction.Infrastructure.FootBridge -> R.string.sentence_infra_footbridge
            is HumanInstruction.Infrastructure.RampTransition -> R.string.sentence_infra_ramptransition
            null -> android.R.string.unknownName
        }

    /**
     * Only an elevator lobby has a distinct start-walking wording; every other value, null
     * included, falls back to buildInfrastructure.
     */
    @StringRes
    private fun buildInfrastructureForStartWalking(infrastructure: HumanInstruction.Infrastructure?): Int =
        when (infrastructure) {
            is HumanInstruction.Infrastructure.ElevatorLobby -> R.string.sentence_infra_elevator_lobby_start_walking
            else -> buildInfrastructure(infrastructure)
        }

    /**
     * Escalators and ramp transitions say up or down when their direction is UP or DOWN, and use
     * the undirected name otherwise. A stairwell without an article gets the short name;
     * everything else uses buildInfrastructure. Example: a Stairwell with useAnArticle false gives
     * sentence_infra_stairwell, with true gives sentence_infra_stairwell_full_sentence.
     */
    @StringRes
    private fun buildDirectionalInfrastructure(
        infrastructure: HumanInstruction.Infrastructure?,
        useAnArticle: Boolean,
    ): Int =
        when {
            infrastructure is HumanInstruction.Infrastructure.Escalator -> {
                when (infrastructure.direction) {
                    HumanInstruction.Direction.UP -> R.string.sentence_infra_escalator_up
                    HumanInstruction.Direction.DOWN -> R.string.sentence_infra_escalator_down
                    else -> R.string.sentence_infra_escalator
                }
            }

            infrastructure is HumanInstruction.Infrastructure.RampTransition -> {
                when (infrastructure.direction) {
                    HumanInstruction.Direction.UP -> R.string.sentence_infra_ramptransition_up
                    HumanInstruction.Direction.DOWN -> R.string.sentence_infra_ramptransition_down
                    else -> R.string.sentence_infra_ramptransition
                }
            }

            infrastructure is HumanInstruction.Infrastructure.Stairwell && !useAnArticle -> {
                R.string.sentence_infra_stairwell
            }

            else -> {
                buildInfrastructure(infrastructure)
            }
        }

    /**
     * Standard and Custom share one back-turn wording, since Custom's left and right values are
     * not used here.
     */
    private fun turnBack(): DirectionSentence =
        when {
            guidingMode == GuidingMode.Standard || guidingMode is GuidingMode.Custom -> {
                DirectionSentence(R.string.sentence_direction_back_standard)
            }

            guidingMode == GuidingMode.Degrees -> {
                DirectionSentence(R.string.sentence_direction_back_degrees)
            }

            guidingMode == GuidingMode.Times -> {
                DirectionSentence(R.string.sentence_direction_back_times)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

    /**
     * Standard and Custom share this wording too, and only they distinguish the infrastructure
     * phrasing; Degrees and Times ignore isForInfrastructure.
     */
    private fun straightAhead(isForInfrastructure: Boolean = false): DirectionSentence =
        DirectionSentence(
            when {
                guidingMode == GuidingMode.Standard || guidingMode is GuidingMode.Custom -> {
                    if (isForInfrastructure) {
                        R.string.sentence_direction_ahead_standard_infra
                    } else {
                        R.string.sentence_direction_ahead_standard
                    }
                }

                guidingMode == GuidingMode.Degrees -> {
                    R.string.sentence_direction_ahead_degrees
                }

                guidingMode == GuidingMode.Times -> {
                    R.string.sentence_direction_ahead_times
                }

                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        )

    /**
     * Custom mode uses one shared template filled with the Custom mode's right value. The explicit
     * cast is needed because guidingMode is a mutable property, which Kotlin cannot smart-cast
     * after the is check.
     */
    private fun turnRight(): DirectionSentence =
        when {
            guidingMode == GuidingMode.Standard -> {
                DirectionSentence(R.string.sentence_direction_right_standard)
            }

            guidingMode == GuidingMode.Degrees -> {
                DirectionSentence(R.string.sentence_direction_right_degrees)
            }

            guidingMode == GuidingMode.Times -> {
                DirectionSentence(R.string.sentence_direction_right_times)
            }

            guidingMode is GuidingMode.Custom -> {
                DirectionSentence(R.string.sentence_direction_custom, (guidingMode as GuidingMode.Custom).right)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

    /**
     * The slight and strong Custom templates are shared by left and right; only the value passed
     * (right here, left in the left-turn helpers) tells them apart.
     */
    private fun turnSlightlyRight(): DirectionSentence =
        when {
            guidingMode == GuidingMode.Standard -> {
                DirectionSentence(R.string.sentence_direction_slightly_right_standard)
            }

            guidingMode == GuidingMode.Degrees -> {
                DirectionSentence(R.string.sentence_direction_slightly_right_degrees)
            }

            guidingMode == GuidingMode.Times -> {
                DirectionSentence(R.string.sentence_direction_slightly_right_times)
            }

            guidingMode is GuidingMode.Custom -> {
                DirectionSentence(R.string.sentence_direction_slightly_custom, (guidingMode as GuidingMode.Custom).right)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

    private fun turnStronglyRight(): DirectionSentence =
        when {
            guidingMode == GuidingMode.Standard -> {
                DirectionSentence(R.string.sentence_direction_strongly_right_standard)
            }

            guidingMode == GuidingMode.Degrees -> {
                DirectionSentence(R.string.sentence_direction_strongly_right_degrees)
            }

            guidingMode == GuidingMode.Times -> {
                DirectionSentence(R.string.sentence_direction_strongly_right_times)
            }

            guidingMode is GuidingMode.Custom -> {
                DirectionSentence(R.string.sentence_direction_strongly_custom, (guidingMode as GuidingMode.Custom).right)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }


    /**
     * Mirrors turnRight, filling the shared custom template with the Custom mode's left value.
     */
    private fun turnLeft(): DirectionSentence =
        when {
            guidingMode == GuidingMode.Standard -> {
                DirectionSentence(R.string.sentence_direction_left_standard)
            }

            guidingMode == GuidingMode.Degrees -> {
                DirectionSentence(R.string.sentence_direction_left_degrees)
            }

            guidingMode == GuidingMode.Times -> {
                DirectionSentence(R.string.sentence_direction_left_times)
            }

            guidingMode is GuidingMode.Custom -> {
                DirectionSentence(R.string.sentence_direction_custom, (guidingMode as GuidingMode.Custom).left)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

    private fun turnSlightlyLeft(): DirectionSentence =
        when {
            guidingMode == GuidingMode.Standard -> {
                DirectionSentence(R.string.sentence_direction_slightly_left_standard)
            }

            guidingMode == GuidingMode.Degrees -> {
                DirectionSentence(R.string.sentence_direction_slightly_left_degrees)
            }

            guidingMode == GuidingMode.Times -> {
                DirectionSentence(R.string.sentence_direction_slightly_left_times)
            }

            guidingMode is GuidingMode.Custom -> {
                DirectionSentence(R.string.sentence_direction_slightly_custom, (guidingMode as GuidingMode.Custom).left)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

    private fun turnStronglyLeft(): DirectionSentence =
        when {
            guidingMode == GuidingMode.Standard -> {
                DirectionSentence(R.string.sentence_direction_strongly_left_standard)
            }

            guidingMode == GuidingMode.Degrees -> {
                DirectionSentence(R.string.sentence_direction_strongly_left_degrees)
            }

            guidingMode == GuidingMode.Times -> {
                DirectionSentence(R.string.sentence_direction_strongly_left_times)
            }

            guidingMode is GuidingMode.Custom -> {
                DirectionSentence(R.string.sentence_direction_strongly_custom, (guidingMode as GuidingMode.Custom).left)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

    /**
     * True only for a stairwell whose heading type marks it as the first instruction.
     */
    private fun isAStairwellAsFirstInstruction(instructionHumanized: InstructionHumanized): Boolean {
        return isAnInfrastructureAsFirstInstruction(instructionHumanized) &&
                isAStairwellInstruction(instructionHumanized)
    }

    /**
     * Drives every close template choice; any other heading type gives the regular templates.
     */
    private fun isAnInfrastructureAsFirstInstruction(instructionHumanized: InstructionHumanized): Boolean {
        return instructionHumanized.headingType == HeadingType.InfrastructureAsFirstInstruction
    }

    private fun isAnElevatorLobbyInstruction(instructionHumanized: InstructionHumanized) =
        instructionHumanized.humanInstruction.infrastructure is HumanInstruction.Infrastructure.ElevatorLobby

    private fun isAStairwellInstruction(instructionHumanized: InstructionHumanized) =
        instructionHumanized.humanInstruction.infrastructure is HumanInstruction.Infrastructure.Stairwell

    /**
     * A null direction skips the merge-before and merged-arrival variants. A non-null UP or DOWN
     * still counts here, even though buildDirection turns it into the unknown string.
     */
    private fun hasDirection(instructionHumanized: InstructionHumanized) =
        instructionHumanized.humanInstruction.direction != null

    /**
     * False both when after is null and when after has no infrastructure.
     */
    private fun isAfterInfrastructure(instructionHumanized: InstructionHumanized) =
        instructionHumanized.after?.infrastructure != null

    /**
     * Only ActionDirection sentences change; every other sentence type is returned as is. When an
     * adverb applies, a copy switches to the with-adverb template, and the passed sentence keeps
     * its fields.
     */
    fun addAdverbFor(
        sentence: Sentence,
        followingInstructionIndex: Int,
    ): Sentence {
        return when (sentence) {
            is ActionDirection -> {
                buildAdverb(followingInstructionIndex)?.let { adverb ->
                    sentence.copy(
                        template = R.string.sentence_template_action_direction_with_adverb,
                        adverb = adverb
                    )
                } ?: sentence
            }

            else -> sentence
        }
    }

    /**
     * The index cycles with period four: 1, 5 and 9 give the "second" adverb, 2 gives "third", 3
     * gives "fourth", and 0, 4 and 8 give null, so no adverb is added. Negative indexes also yield
     * null, because Kotlin's % keeps the sign; for example -1 % 4 is -1.
     */
    @StringRes
    private fun buildAdverb(iteration: Int): Int? {
        return when (iteration % 4) {
            1 -> R.string.sentence_adverb_second
            2 -> R.string.sentence_adverb_third
            3 -> R.string.sentence_adverb_fourth
            else -> null
        }
    }

    /**
     * Truth table: any non-stairwell gives true; a stairwell that is the first instruction gives
     * true; any other stairwell gives false, which makes buildDirectionalInfrastructure pick the
     * short stairwell name.
     */
    private fun shouldUseArticle(instructionHumanized: InstructionHumanized): Boolean {
        return isAStairwellAsFirstInstruction(instructionHumanized) ||
                !isAStairwellInstruction(instructionHumanized)
    }

    /**
     * Build start walking instruction sentence based on [nextInstruction].
     * @param nextInstruction instruction following start walking, can be null.
     */
    fun buildStartWalkingSentence(nextInstruction: InstructionHumanized?): Sentence {
        // A null next instruction, one without infrastructure, and a Subway or Tram all get the
        // plain start-walking sentence. Only other infrastructures are named, through the
        // start-walking wording that differs for elevator lobbies.
        return when {
            nextInstruction == null -> {
                StartWalkingSentence()
            }

            nextInstruction.humanInstruction.infrastructure == null -> {
                StartWalkingSentence()
            }

            nextInstruction.humanInstruction.infrastructure is HumanInstruction.Infrastructure.Transport -> {
                StartWalkingSentence()
            }

            else -> {
                StartWalkingInfraSentence(
                    infrastructure = buildInfrastructureForStartWalking(nextInstruction.humanInstruction.infrastructure),
                )
            }
        }
    }

    /**
     * Build fallback start walking instruction sentence based on [nextInstruction].
     * @param nextInstruction instruction following start walking, can be null.
     */
    fun buildStartWalkingFallbackSentence(nextInstruction: InstructionHumanized?): Sentence {
        // Same branches as buildStartWalkingSentence, with the fallback templates in place of the
        // defaults.
        return when {
            nextInstruction == null -> {
                StartWalkingSentence(R.string.sentence_start_walking_fallback)
            }

            nextInstruction.humanInstruction.infrastructure == null -> {
                StartWalkingSentence(R.string.sentence_start_walking_fallback)
            }

            nextInstruction.humanInstruction.infrastructure is HumanInstruction.Infrastructure.Transport -> {
                StartWalkingSentence(R.string.sentence_start_walking_fallback)
            }

            else -> {
                StartWalkingInfraSentence(
                    infrastructure = buildInfrastructureForStartWalking(nextInstruction.humanInstruction.infrastructure),
                    template = R.string.sentence_start_walking_fallback_infra
                )
            }
        }
    }

    /**
     * Unlike the start-walking builders, any non-null infrastructure is named here, transports
     * included, and an elevator lobby uses its ordinary name. The safe-call chain lets one null
     * check also cover a null next instruction.
     */
    fun buildMapFirstInstructionSentence(nextInstruction: InstructionHumanized?): Sentence {
        return if (nextInstruction?.humanInstruction?.infrastructure != null) {
            MapFirstInstructionInfrastructure(
                infrastructure = buildInfrastructure(nextInstruction.humanInstruction.infrastructure)
            )
        } else {
            FirstInstruction(R.string.sentence_map_first_instruction)
        }
    }

    /**
     * Only SiteType.METRO picks the subway wording; every other site type uses the general outdoor
     * template.
     */
    fun buildOutdoorSentence(siteName: String, siteType: SiteType): OutdoorSentence {
        val template =
            if (siteType == SiteType.METRO) R.string.sentence_outdoor_subway_instruction
            else R.string.sentence_outdoor_instruction
        return OutdoorSentence(siteName, template)
    }

    /**
     * Overwrites the stored guiding mode but not the level-name flag. The direction always uses
     * the non-infrastructure straight-ahead wording.
     */
    fun buildContinueAheadSentence(guidingMode: GuidingMode): Sentence {
        this.guidingMode = guidingMode
        return ActionDirection(
            action = buildAction(Continue),
            direction = buildDirection(HumanInstruction.Direction.STRAIGHT_AHEAD)
        )
    }
}
