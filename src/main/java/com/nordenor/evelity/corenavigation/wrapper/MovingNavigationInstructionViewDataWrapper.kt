/*
 * Adapts one moving navigation instruction into localized text and boolean flags, resolving string
 * and plural resource ids through a Context that the caller passes in. Most properties read
 * straight from the wrapped instruction. getSentence picks a branch by the instruction's Sentence
 * subtype, fills that subtype's format template with resolved action, infrastructure, direction
 * and level arguments, and capitalizes the result. getTextToSay builds the spoken text on top of
 * it: arrivals use an arrival template, three arrival sentence types use their own TTS templates,
 * and all other instructions get the display sentence followed by environment and points of
 * reference, with punctuation added. The transport helpers pull station and stop-count text from
 * the same sentences, looking through a HeadingReachedSentence to the sentence it wraps. The
 * wrapped instruction is the only stored state, so every getter and function recomputes its value
 * from it on each call.
 */
package com.nordenor.evelity.corenavigation.wrapper

import android.content.Context
import arrow.core.Either
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.sentence.ActionDirection
import com.nordenor.evelity.corenavigation.sentence.ActionInfrastructure
import com.nordenor.evelity.corenavigation.sentence.ActionInfrastructureUntilLevel
import com.nordenor.evelity.corenavigation.sentence.AnticipatedInfrastructureSentence
import com.nordenor.evelity.corenavigation.sentence.Arrival
import com.nordenor.evelity.corenavigation.sentence.CalibrationMapWalkSentence
import com.nordenor.evelity.corenavigation.sentence.CalibrationWalkSentence
import com.nordenor.evelity.corenavigation.sentence.DirectionSentence
import com.nordenor.evelity.corenavigation.sentence.ElevatorArrival
import com.nordenor.evelity.corenavigation.sentence.ElevatorMapArrival
import com.nordenor.evelity.corenavigation.sentence.FirstInstruction
import com.nordenor.evelity.corenavigation.sentence.FirstInstructionWithOrientation
import com.nordenor.evelity.corenavigation.sentence.HeadingReachedSentence
import com.nordenor.evelity.corenavigation.sentence.InfrastructureMergeAfterInfrastructure
import com.nordenor.evelity.corenavigation.sentence.InfrastructureUntilLevelMergeAfterInfrastructure
import com.nordenor.evelity.corenavigation.sentence.IntermediateLevelSentence
import com.nordenor.evelity.corenavigation.sentence.MapFirstInstructionInfrastructure
import com.nordenor.evelity.corenavigation.sentence.MergeAfterInfrastructure
import com.nordenor.evelity.corenavigation.sentence.MergeArrivalAfterInfrastructure
import com.nordenor.evelity.corenavigation.sentence.MergeBeforeInfrastructure
import com.nordenor.evelity.corenavigation.sentence.MergeBeforeInfrastructureUntilLevel
import com.nordenor.evelity.corenavigation.sentence.MergeBeforeTakeTransport
import com.nordenor.evelity.corenavigation.sentence.MergedArrival
import com.nordenor.evelity.corenavigation.sentence.MergedArrivalDirectionAfterInfrastructure
import com.nordenor.evelity.corenavigation.sentence.OutdoorSentence
import com.nordenor.evelity.corenavigation.sentence.Sentence
import com.nordenor.evelity.corenavigation.sentence.StartWalkingInfraSentence
import com.nordenor.evelity.corenavigation.sentence.StartWalkingSentence
import com.nordenor.evelity.corenavigation.sentence.StartWarningPlatformSentence
import com.nordenor.evelity.corenavigation.sentence.StringSentence
import com.nordenor.evelity.corenavigation.sentence.TakeTransport
import com.nordenor.evelity.corenavigation.sentence.TransitionBuilding
import com.nordenor.evelity.corenavigation.sentence.TransportArrival
import com.nordenor.evelity.corenavigation.sentence.TransportLastStop
import com.nordenor.evelity.corenavigation.sentence.TransportStop
import com.nordenor.evelity.corenavigation.sentence.WarningPlatform
import com.nordenor.evelity.coreui.extensions.cleanSpans
import com.nordenor.evelity.domain.extensions.capitalize

/**
 * Holds no cached values, so two calls with different Contexts can resolve the same instruction
 * into different locales.
 */
class MovingNavigationInstructionViewDataWrapper(
    val navigationInstruction: NavigationInstruction.MovingNavigationInstruction,
) {

    /**
     * A RoadmapEnd position takes priority over the instruction's own title. Otherwise the title
     * is an Either: Right carries a string resource id to resolve, and Left carries a raw nullable
     * string that becomes "" when null.
     */
    fun getTitle(context: Context): String {
        // The property is copied into a local because Kotlin cannot smart-cast a property with a
        // custom getter, and the RoadmapEnd branch needs the cast to read arrivalLabel.
        val positionType = positionType
        return if (positionType is NavigationInstructionPositionType.RoadmapEnd) {
            context.getString(
                R.string.sentence_template_title_roadmap_end,
                positionType.arrivalLabel,
            )
        } else when (val title = navigationInstruction.title) {
            is Either.Right -> context.getString(title.value)
            is Either.Left -> title.value.orEmpty()
        }
    }

    val positionType get() = navigationInstruction.positionType
    val iconRes get() = navigationInstruction.iconRes

    val locationToTriggerAt get() = navigationInstruction.instructionToTriggerAt

    /**
     * Only a FirstNavigationInstruction has this value; the safe cast yields null for every other
     * instruction subtype.
     */
    val nextToFirstInstructionIconRes: Int? get() = (navigationInstruction as? NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction)?.nextInstructionIconRes
    val distanceFromPrevious get() = navigationInstruction.distanceFromPrevious

    /**
     * Reads positionType from the instruction directly. The arrivalPoi accessors below depend on
     * this being true, because they cast positionType to End.
     */
    val isArrival get() = navigationInstruction.positionType is NavigationInstructionPositionType.End

    val environment get() = navigationInstruction.environment
    /**
     * A null environment and an empty one are treated the same, so neither produces an environment
     * sentence in getTextToSay.
     */
    fun hasEnvironment() = !environment.isNullOrEmpty()

    /**
     * Never null: a missing list becomes an empty list, so joining it gives "". hasPors checks the
     * raw nullable list instead.
     */
    val pors get() = navigationInstruction.pointsOfReference ?: emptyList()
    fun hasPors() = !navigationInstruction.pointsOfReference.isNullOrEmpty()

    val isWarningInstruction
        get() = navigationInstruction is NavigationInstruction.MovingNavigationInstruction.WarningPlatformNavigationInstruction
    val isATransportInstruction
        get() = navigationInstruction.infrastructureType is InfrastructureType.Transport
    val isOutdoorInstruction
        get() = navigationInstruction is NavigationInstruction.MovingNavigationInstruction.OutdoorInstruction
    /**
     * True only when both checks hold: the instruction is the OutdoorInstruction subtype and its
     * infrastructure type is Transport.
     */
    val isOutdoorSubwayInstruction get() = isOutdoorInstruction && isATransportInstruction
    val isCalibrationWalkInstruction
        get() = navigationInstruction is NavigationInstruction.MovingNavigationInstruction.CalibrationWalkInstruction
    val isStartWarningInstruction
        get() = navigationInstruction is NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction

    /**
     * The plural form is chosen by distanceFromPrevious, or by 0 when it is null. For example, 12
     * selects the form for 12, and that same value fills the format argument.
     */
    fun getNumberOfMeters(context: Context) =
        context.resources.getQuantityString(
            com.nordenor.evelity.coreui.R.plurals.number_of_meters,
            distanceFromPrevious ?: 0,
            distanceFromPrevious
        )

    /**
     * Returns the arrival POI only when it has at least one geo-located content entry, otherwise
     * null. Like arrivalPoi, it throws ClassCastException unless the position type is End.
     */
    val arrivalPoiWithGeoLocatedContent
        get() = arrivalPoi.takeIf { it.geoLocatedContents.isNotEmpty() }

    /**
     * The default argument renders the wrapped instruction's own sentence. The two nested sentence
     * types call back in with their currentInstructionSentence, so the inner text is resolved and
     * capitalized before it is inserted into the outer template.
     */
    fun getSentence(context: Context, sentence: Sentence = navigationInstruction.sentence): String =
        with(sentence) {
            // The when is used as a value and has no else branch, so Kotlin requires a branch for
            // every Sentence subtype; adding a subtype means adding a case here. Branches that
            // pass a Sentence to getSentence(this, context) resolve to the private overload for
            // that exact type, which takes its parameters in the opposite order.
            val actionDirectionSentence = when (this) {
                is ActionDirection -> getActionDirectionSentence(this, context)

                is ActionInfrastructure ->
                    context.getString(
                        template,
                        context.getString(action),
                        context.getString(infrastructure),
                    )

                is ActionInfrastructureUntilLevel ->
                    getSentence(this, context)

                is Arrival ->
                    context.getString(this.stringResource)

                is MergedArrival ->
                    context.getString(template, toString(direction, context))

                is MergedArrivalDirectionAfterInfrastructure ->
                    context.getString(
                        template,
                        context.getString(infrastructure),
                        toString(direction, context)
                    )

                is FirstInstructionWithOrientation ->
                    context.getString(template, toString(direction, context))

                is FirstInstruction ->
                    context.getString(this.stringResource)

                is StartWalkingSentence -> context.getString(this.stringResource)

                is StartWalkingInfraSentence -> context.getString(
                    template,
                    context.getString(infrastructure),
                )

                is MergeAfterInfrastructure ->
                    context.getString(
                        template,
                        context.getString(infrastructure),
                        context.getString(action),
                        toString(direction, context),
                    )

                is InfrastructureMergeAfterInfrastructure -> getSentence(this, context)
                is InfrastructureUntilLevelMergeAfterInfrastructure -> getSentence(
                    this,
                    context
                )

                is MergeArrivalAfterInfrastructure -> context.getString(
                    template,
                    context.getString(infrastructure),
                )

                is MergeBeforeInfrastructure -> context.getString(
                    template,
                    toString(direction, context),
                    context.getString(action),
                    context.getString(infrastructure),
                )

                is MergeBeforeInfrastructureUntilLevel -> getSentence(this, context)

                is MergeBeforeTakeTransport -> context.resources.getQuantityString(
                    templateTts,
                    stops,
                    toString(direction, context),
                    context.getString(infrastructure),
                    arrivalStationLabel,
                    stops,
                )

                is StringSentence ->
                    this.sentence ?: context.getString(android.R.string.unknownName)

                is TakeTransport -> context.resources.getQuantityString(
                    templateTts,
                    stops,
                    context.getString(infrastructure),
                    arrivalStationLabel,
                    stops,
                )

                is TransitionBuilding -> context.getString(
                    template,
                    siteName,
                    toString(direction, context),
                )

                is TransportLastStop -> context.getString(
                    templateTts,
                    instructionStationLabel,
                    arrivalStationLabel,
                )

                is TransportStop -> context.getString(
                    templateTts,
                    instructionStationLabel,
                    stops,
                    arrivalStationLabel,
                )

                is WarningPlatform ->
                    context.getString(this.stringResource)

                is TransportArrival -> context.getString(
                    template,
                    siteLabel
                )

                is ElevatorArrival -> context.getString(
                    template,
                    level,
                )

                is ElevatorMapArrival -> context.getString(
                    template,
                    level,
                )

                is AnticipatedInfrastructureSentence -> context.getString(
                    template,
                    getSentence(context, currentInstructionSentence),
                    context.getString(action),
                    context.getString(infrastructure),
                )

                is HeadingReachedSentence -> context.getString(
                    template,
                    getSentence(context, currentInstructionSentence),
                )

                is OutdoorSentence -> context.getString(
                    template,
                    siteLabel,
                )

                is CalibrationWalkSentence -> context.getString(stringResource)

                is CalibrationMapWalkSentence -> context.getString(stringResource)

                is MapFirstInstructionInfrastructure -> context.getString(
                    template,
                    context.getString(infrastructure),
                )

                is StartWarningPlatformSentence -> context.getString(stringResource)

                is IntermediateLevelSentence -> getSentence(this, context)
            }
            // Every branch result is capitalized, including raw text from a StringSentence. A null
            // StringSentence text falls back to the platform's unknownName string.
            actionDirectionSentence.capitalize()
        }

    /**
     * adverb is an optional string resource id. When it is present, the template receives three
     * arguments (action, adverb, direction); when it is null, it receives two (action, direction).
     * The same template id is used in both cases.
     */
    private fun getActionDirectionSentence(
        actionDirection: ActionDirection,
        context: Context
    ) = actionDirection.adverb?.let { intValue ->
        context.getString(
            actionDirection.template,
            context.getString(actionDirection.action),
            context.getString(intValue),
            toString(actionDirection.direction, context)
        )
    } ?: context.getString(
        actionDirection.template,
        context.getString(actionDirection.action),
        toString(actionDirection.direction, context)
    )

    /**
     * A non-null levelNumber is inserted just before levelLabel. For example, level 2 with label L
     * gives the arguments (action, infrastructure, 2, L); without a number they are (action,
     * infrastructure, L). The sibling level overloads below follow the same rule.
     */
    private fun getSentence(
        sentence: ActionInfrastructureUntilLevel,
        context: Context
    ) = sentence.levelNumber?.let { levelNumber ->
        context.getString(
            sentence.template,
            context.getString(sentence.action),
            context.getString(sentence.infrastructure),
            sentence.levelNumber,
            sentence.levelLabel
        )
    } ?: context.getString(
        sentence.template,
        context.getString(sentence.action),
        context.getString(sentence.infrastructure),
        sentence.levelLabel
    )

    /**
     * Only level arguments are used here: (levelNumber, levelLabel) when the number is present,
     * otherwise (levelLabel) alone.
     */
    private fun getSentence(
        sentence: IntermediateLevelSentence,
        context: Context
    ) = sentence.levelNumber?.let { levelNumber ->
        context.getString(
            sentence.template,
            sentence.levelNumber,
            sentence.levelLabel
        )
    } ?: context.getString(
        sentence.template,
        sentence.levelLabel
    )

    /**
     * The argument order is previous infrastructure, direction, action, next infrastructure, then
     * the optional level number and the label. This differs from
     * MergeBeforeInfrastructureUntilLevel, where direction comes first.
     */
    private fun getSentence(
        sentence: InfrastructureUntilLevelMergeAfterInfrastructure,
        context: Context
    ) = sentence.levelNumber?.let { levelNumber ->
        context.getString(
            sentence.template,
            context.getString(sentence.previousInfrastructure),
            toString(sentence.direction, context),
            context.getString(sentence.action),
            context.getString(sentence.nextInfrastructure),
            sentence.levelNumber,
            sentence.levelLabel
        )
    } ?: context.getString(
        sentence.template,
        context.getString(sentence.previousInfrastructure),
        toString(sentence.direction, context),
        context.getString(sentence.action),
        context.getString(sentence.nextInfrastructure),
        sentence.levelLabel
    )

    /**
     * The arguments run direction, action, infrastructure, then the optional level number and
     * levelLabel.
     */
    private fun getSentence(
        sentence: MergeBeforeInfrastructureUntilLevel,
        context: Context
    ) = sentence.levelNumber?.let { levelNumber ->
        context.getString(
            sentence.template,
            toString(sentence.direction, context),
            context.getString(sentence.action),
            context.getString(sentence.infrastructure),
            sentence.levelNumber,
            sentence.levelLabel
        )
    } ?: context.getString(
        sentence.template,
        toString(sentence.direction, context),
        context.getString(sentence.action),
        context.getString(sentence.infrastructure),
        sentence.levelLabel
    )

    /**
     * This is the same argument order as the until-level variant, but it has no level arguments.
     */
    private fun getSentence(sentence: InfrastructureMergeAfterInfrastructure, context: Context) =
        context.getString(
            sentence.template,
            context.getString(sentence.previousInfrastructure),
            toString(sentence.direction, context),
            context.getString(sentence.action),
            context.getString(sentence.nextInfrastructure),
        )

    /**
     * Directions with an optionalCustomParameter have it formatted into their string resource.
     * Directions without one resolve the resource as plain text.
     */
    private fun toString(direction: DirectionSentence, context: Context) =
        if (direction.optionalCustomParameter == null) {
            context.getString(direction.stringResource)
        } else {
            context.getString(direction.stringResource, direction.optionalCustomParameter)
        }

    /**
     * Returns null for sentences that carry no transport station information.
     */
    fun getCurrentStationForTransport(context: Context) =
        getCurrentStationForTransportForSentence(context, navigationInstruction.sentence)

    /**
     * Both stop sentence types return their station label unchanged. TakeTransport and
     * MergeBeforeTakeTransport build text from templateSentence rather than the TTS template that
     * getSentence uses. A non-null result is capitalized at the end.
     */
    private fun getCurrentStationForTransportForSentence(
        context: Context,
        sentence: Sentence
    ): String? =
        when (sentence) {
            is TransportLastStop -> sentence.instructionStationLabel
            is TransportStop -> sentence.instructionStationLabel
            is TakeTransport -> context.getString(
                sentence.templateSentence,
                context.getString(sentence.infrastructure),
                sentence.arrivalStationLabel,
            )

            is MergeBeforeTakeTransport -> context.getString(
                sentence.templateSentence,
                toString(sentence.direction, context),
                context.getString(sentence.infrastructure),
                sentence.arrivalStationLabel,
            )

            is HeadingReachedSentence -> getCurrentStationForTransportForSentence(
                context,
                sentence.currentInstructionSentence
            )

            else -> null
        }?.capitalize()

    /**
     * Unlike the station text, this result is not capitalized.
     */
    fun getNumberOfStopForTransport(context: Context): String? =
        getNumberOfStopForTransportForSentence(context, navigationInstruction.sentence)

    /**
     * For TakeTransport and MergeBeforeTakeTransport, stops both selects the plural form and fills
     * it. For example, 3 stops picks the form for 3 and formats 3 into it. TransportStop uses a
     * plain string whose arguments are the stop count and the arrival station.
     */
    private fun getNumberOfStopForTransportForSentence(
        context: Context,
        sentence: Sentence
    ): String? =
        when (sentence) {
            is TransportLastStop -> context.getString(
                sentence.templateSentence,
                sentence.arrivalStationLabel,
            )

            is TransportStop -> context.getString(
                sentence.templateSentence,
                sentence.stops,
                sentence.arrivalStationLabel,
            )

            is TakeTransport -> context.resources.getQuantityString(
                sentence.templateStops,
                sentence.stops,
                sentence.stops
            )

            is MergeBeforeTakeTransport -> context.resources.getQuantityString(
                sentence.templateStops,
                sentence.stops,
                sentence.stops
            )

            is HeadingReachedSentence -> getNumberOfStopForTransportForSentence(
                context,
                sentence.currentInstructionSentence
            )

            else -> null
        }

    /**
     * Throws ClassCastException unless the position type is End, as do the other accessors built
     * on arrivalPoi.
     */
    val arrivalPoiDescription get() = arrivalPoi.description
    /**
     * Callers must read this only when isATransportInstruction is true; any other infrastructure
     * type makes the cast throw.
     */
    val platformArrivalDescription get() = (navigationInstruction.infrastructureType as InfrastructureType.Transport).arrivalPlatformDescription

    /**
     * Every Transport instance matches, whatever its data. ElevatorLobby is compared by equality.
     * All other infrastructure types give null.
     */
    fun getUserInteractionArrivalDescription(context: Context) =
        when (val infrastructureType = navigationInstruction.infrastructureType) {
            is InfrastructureType.Transport ->
                context.getString(R.string.sentence_transport_arrival_message)

            InfrastructureType.ElevatorLobby ->
                context.getString(R.string.sentence_elevator_lobby_arrival_instruction)

            else -> null
        }

    /**
     * True only for a Transport-type instruction that is also the UserInteractionInstruction
     * subtype.
     */
    val isTransportArrival
        get() =
            isATransportInstruction
                    && navigationInstruction is NavigationInstruction.MovingNavigationInstruction.UserInteractionInstruction

    val arrivalPoiLabel get() = arrivalPoi.label

    /**
     * Preconditions: positionType must be End, otherwise the cast throws. getTextToSay reaches
     * this only on the isArrival path, which guarantees it.
     */
    private val arrivalPoi get() = (positionType as NavigationInstructionPositionType.End).arrivalPoi

    /**
     * The arrival check comes first, so an End instruction always uses the arrival template, even
     * when its sentence is one of the arrival types handled below.
     */
    fun getTextToSay(context: Context) = when {
        // Reading arrivalPoiLabel and arrivalPoiDescription is safe here because isArrival has
        // just confirmed the End position type.
        isArrival -> getArrivalInstructionSentence(context)
        else -> when (val sentence = navigationInstruction.sentence) {
            is TransportArrival -> context.getString(sentence.ttsTemplate, sentence.siteLabel)
            is ElevatorArrival -> context.getString(sentence.ttsTemplate, sentence.level)
            is ElevatorMapArrival -> context.getString(sentence.ttsTemplate, sentence.level)
            else -> getPointsOfReferenceText(context)
                .let { pointOfReference -> computeSentenceWithPunctuation(context, pointOfReference) }
        }
    }

    // Joins the instruction sentence, the environment and the points of reference,
    // ending every part but the last with ". " and the last with "."
    private fun computeSentenceWithPunctuation(
        context: Context,
        pointOfReference: String
    ): String {
        // Example: sentence "turn left", environment "Near the lift", points of reference "2
        // doors" give "Turn left. Near the lift. 2 doors."
        val descriptionSentence = when {
            // With nothing to append, the sentence gets a final dot and the pointOfReference
            // argument is ignored.
            !hasEnvironment() && !hasPors() -> getSentence(context).addFinalDot()
            // An environment that is null or empty is skipped entirely, so no empty ". " segment
            // appears between the sentence and the points of reference.
            !hasEnvironment() -> getSentence(context).addIntermediaryDot() + pointOfReference.addFinalDot()
            // Reaching this branch means hasEnvironment() was true, so environment is non-empty
            // and the safe call never yields null.
            !hasPors() -> getSentence(context).addIntermediaryDot() + environment?.addFinalDot()
            else -> getSentence(context).addIntermediaryDot() +
                    environment?.addIntermediaryDot() +
                    pointOfReference.addFinalDot()
        }
        // If the text of the points of reference is blank, addFinalDot leaves it unchanged, so the
        // result ends with the intermediary dot and its trailing space.
        return descriptionSentence
    }

    /**
     * Each point of reference is destructured into (quantity, pluralRes). The quantity both
     * selects the plural form and fills it, and the results are joined with single spaces.
     */
    private fun getPointsOfReferenceText(context: Context) = pors.joinToString(separator = " ") { (quantity, pluralRes) ->
        context.resources.getQuantityString(pluralRes, quantity, quantity)
    }

    /**
     * Template arguments, in order: the capitalized display sentence, the arrival POI label, and
     * the description after cleanSpans. The description is null when the POI has none.
     */
    private fun getArrivalInstructionSentence(context: Context) = context.getString(
        com.nordenor.evelity.coreui.R.string.navigation_tts_template_arrival,
        getSentence(context),
        arrivalPoiLabel,
        arrivalPoiDescription?.cleanSpans(),
    )

    /**
     * Blank strings and strings already ending in '.' are left unchanged, so no double dot
     * appears. For example, "Go" gives "Go." and "Go." stays "Go.".
     */
    private fun String.addFinalDot() = when {
        isBlank() -> this
        last() == '.' -> this
        else -> "$this."
    }

    /**
     * This always leaves a trailing space after the dot. For example, "Go" gives "Go. " and "Go."
     * gives "Go. ". Blank strings stay blank.
     */
    private fun String.addIntermediaryDot() = when {
        // isBlank is checked before last(), which also keeps last() from throwing on an empty
        // string.
        isBlank() -> this
        last() == '.' -> "$this "
        else -> "$this. "
    }
}
