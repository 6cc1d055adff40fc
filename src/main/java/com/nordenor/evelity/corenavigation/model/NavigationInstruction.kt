/*
 * Models the kinds of navigation instruction as a closed hierarchy, so a `when` over
 * NavigationInstruction can be exhaustive without an else branch. States that carry no data are
 * singleton objects, while instructions tied to a location and an orientation extend
 * MovingNavigationInstruction, whose open properties hold the shared fields and their defaults.
 * Each data subclass re-declares only the properties its callers may set, passes them up to the
 * base constructor, and fixes the rest to constant values such as an icon or a 0.0 orientation.
 */
package com.nordenor.evelity.corenavigation.model

import androidx.annotation.DrawableRes
import arrow.core.Either
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.sentence.CalibrationWalkSentence
import com.nordenor.evelity.corenavigation.sentence.OutdoorSentence
import com.nordenor.evelity.corenavigation.sentence.Sentence
import com.nordenor.evelity.corenavigation.sentence.StartWalkingSentence
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.navigation.SoundDirection

/**
 * Sealed, so new subtypes can only be added in this module, and every exhaustive `when` over it
 * must then be updated.
 */
sealed class NavigationInstruction {

    /**
     * Singleton with no fields: any two references are the same instance, so `is` and `==` checks
     * behave identically.
     */
    object DeviationInstruction : NavigationInstruction()

    /**
     * Holds no error detail; callers that need a cause must carry it elsewhere.
     */
    object ErrorNavigationInstruction : NavigationInstruction()

    /**
     * Base for instructions bound to a trigger location and orientation. Properties a subclass
     * does not override keep these defaults and are left out of that subclass's data-class equals,
     * hashCode, copy and toString, which use only its primary constructor. title is Either: Left
     * holds optional text, Right holds an Int, and Left(null) means no title. pointsOfReference
     * may be null or empty, and the two are distinct values.
     */
    sealed class MovingNavigationInstruction(
        open val title: Either<String?, Int> = Either.Left(null),
        open var sentence: Sentence,
        @DrawableRes open val iconRes: Int,
        open val positionType: NavigationInstructionPositionType = NavigationInstructionPositionType.Intermediate,
        open val instructionToTriggerOnOrientation: Double,
        open val instructionToTriggerAt: Location,
        open var environment: String? = null,
        open var pointsOfReference: List<PointOfReferenceItem>? = emptyList(),
        open val distanceFromPrevious: Int? = null,
        open val infrastructureType: InfrastructureType = InfrastructureType.NoInfrastructure,
        open val type: NavigationInstructionType = NavigationInstructionType.Other
    ) : NavigationInstruction() {

        /**
         * Equality and copy depend only on sentence and instructionToTriggerAt; the icon, a 0.0
         * orientation and type Other are fixed for every instance.
         */
        data class CalibrationWalkInstruction(
            override var sentence: Sentence = CalibrationWalkSentence(),
            override val instructionToTriggerAt: Location
        ) : MovingNavigationInstruction(
            sentence = sentence,
            iconRes = R.drawable.ic_calibration_walk,
            instructionToTriggerOnOrientation = 0.0,
            instructionToTriggerAt = instructionToTriggerAt,
            type = NavigationInstructionType.Other
        )

        /**
         * Carries two extra sentences, a primary and a fallback start-walking line, plus an
         * optional icon for the following step. bounds is an inclusive float range defaulting to
         * -30.0f..30.0f, so both 30.0f and -30.0f count as inside while 30.1f does not.
         */
        data class FirstNavigationInstruction(
            override var sentence: Sentence,
            val startWalkingSentence: Sentence = StartWalkingSentence(),
            val startWalkingFallbackSentence: Sentence =
                StartWalkingSentence(R.string.sentence_start_walking_fallback),
            @DrawableRes override val iconRes: Int,
            @DrawableRes val nextInstructionIconRes: Int? = null,
            override val instructionToTriggerOnOrientation: Double,
            override val instructionToTriggerAt: Location,
            override val type: NavigationInstructionType = NavigationInstructionType.Other,
            val bounds: ClosedFloatingPointRange<Float> = -30.0f..30.0f
        ) : MovingNavigationInstruction(
            sentence = sentence,
            iconRes = iconRes,
            instructionToTriggerOnOrientation = instructionToTriggerOnOrientation,
            instructionToTriggerAt = instructionToTriggerAt,
            type = type
        )

        /**
         * The only subclass that overrides every base property, so each one can be set, copied and
         * compared; soundDirection is an extra field the base lacks and defaults to null.
         */
        data class GuidanceNavigationInstruction(
            override val title: Either<String?, Int> = Either.Left(null),
            override var sentence: Sentence,
            @DrawableRes override val iconRes: Int,
            override val positionType: NavigationInstructionPositionType = NavigationInstructionPositionType.Intermediate,
            override val instructionToTriggerOnOrientation: Double,
            override val instructionToTriggerAt: Location,
            override var environment: String? = null,
            override var pointsOfReference: List<PointOfReferenceItem>? = emptyList(),
            override val distanceFromPrevious: Int? = null,
            override val infrastructureType: InfrastructureType = InfrastructureType.NoInfrastructure,
            override val type: NavigationInstructionType = NavigationInstructionType.Other,
            val soundDirection: SoundDirection? = null
        ) : MovingNavigationInstruction(
            title = title,
            sentence = sentence,
            iconRes = iconRes,
            positionType = positionType,
            instructionToTriggerOnOrientation = instructionToTriggerOnOrientation,
            instructionToTriggerAt = instructionToTriggerAt,
            environment = environment,
            pointsOfReference = pointsOfReference,
            distanceFromPrevious = distanceFromPrevious,
            type = type,
            infrastructureType = infrastructureType
        )

        /**
         * Orientation is fixed at 0.0 and type at Other, while the icon and infrastructureType
         * default to a transport icon and a Transport value that callers can replace.
         */
        data class OutdoorInstruction(
            override var sentence: Sentence = OutdoorSentence(""),
            override val instructionToTriggerAt: Location,
            @DrawableRes override val iconRes: Int = R.drawable.ic_instruction_outdoor_subway_tcl,
            override val infrastructureType: InfrastructureType = InfrastructureType.Transport()
        ) : MovingNavigationInstruction(
            sentence = sentence,
            iconRes = iconRes,
            instructionToTriggerOnOrientation = 0.0,
            instructionToTriggerAt = instructionToTriggerAt,
            infrastructureType = infrastructureType,
            type = NavigationInstructionType.Other
        )

        /**
         * Shares the fixed default warning icon with WarningPlatformNavigationInstruction but
         * fixes orientation at 0.0, so only the title, the sentence and the location vary.
         */
        data class StartWarningInstruction(
            override val title: Either<String?, Int> = Either.Left(null),
            override var sentence: Sentence,
            override val instructionToTriggerAt: Location
        ) : MovingNavigationInstruction(
            title = title,
            sentence = sentence,
            iconRes = R.drawable.ic_warning_platform_default,
            instructionToTriggerOnOrientation = 0.0,
            instructionToTriggerAt = instructionToTriggerAt
        )

        /**
         * sentence is a var, so reassigning it after construction changes equals and hashCode for
         * this data class as well.
         */
        data class UserInteractionInstruction(
            override var sentence: Sentence,
            @DrawableRes override val iconRes: Int,
            override val instructionToTriggerOnOrientation: Double,
            override val instructionToTriggerAt: Location,
            override val type: NavigationInstructionType = NavigationInstructionType.Other,
            override val infrastructureType: InfrastructureType = InfrastructureType.NoInfrastructure
        ) : MovingNavigationInstruction(
            sentence = sentence,
            iconRes = iconRes,
            instructionToTriggerOnOrientation = instructionToTriggerOnOrientation,
            instructionToTriggerAt = instructionToTriggerAt,
            type = type
        )

        /**
         * The icon is fixed, and equality depends only on the sentence, the orientation and the
         * location.
         */
        data class WarningPlatformNavigationInstruction(
            override var sentence: Sentence,
            override val instructionToTriggerOnOrientation: Double,
            override val instructionToTriggerAt: Location
        ) : MovingNavigationInstruction(
            sentence = sentence,
            iconRes = R.drawable.ic_warning_platform_default,
            instructionToTriggerOnOrientation = instructionToTriggerOnOrientation,
            instructionToTriggerAt = instructionToTriggerAt
        )
    }

    /**
     * Carries no location data; a receiver reacts to the type alone.
     */
    object NoLocationFoundInstruction : NavigationInstruction()

    /**
     * Separate singleton from RecomputingInstruction, so callers can tell the two states apart by
     * type.
     */
    object RecomputingFallbackInstruction : NavigationInstruction()

    /**
     * Singleton with no payload, compared by identity.
     */
    object RecomputingInstruction : NavigationInstruction()

    /**
     * Singleton with no payload; like the other objects, it has no trigger location.
     */
    object WaitingInstruction : NavigationInstruction()
}
