/*
 * Supplies ready-made composable lambdas that draw the navigation card, its instruction row and
 * the start-warning dialog with fixed sample data, such as a location from buildPreviewLocation()
 * and no-op click handlers. Each object groups the lambdas for one card variant. Each lambda sits
 * in an object val, so it is built once when its object is first used and the same instance is
 * reused on every recomposition. The RowScope lambdas are only button labels. The other lambdas
 * each call NavigationCard, NavigationCardInstruction or StartWarningDialog with one fixed
 * combination of loading flag, instruction and progress.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import arrow.core.Either
import com.nordenor.evelity.corenavigation.R as NavigationR
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.sentence.ActionInfrastructure
import com.nordenor.evelity.corenavigation.sentence.Arrival
import com.nordenor.evelity.corenavigation.sentence.StartWarningPlatformSentence
import com.nordenor.evelity.corenavigation.sentence.TakeTransport
import com.nordenor.evelity.coreui.R as CoreUiR
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * Groups the arrival variant: two label slots and two cards that differ only in whether the point
 * of interest carries geolocated content.
 */
object `ComposableSingletons$ArrivalNavigationCardInstructionKt` {
    /**
     * pluralStringResource with a count of 2 picks the quantity form for two. With no format
     * arguments, the count is not inserted into the text.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(pluralStringResource(CoreUiR.plurals.navigation_geolocated_content_available, 2))
    }

    /**
     * A RowScope receiver lets this label be passed as the content of a Row-based slot, such as a
     * button body.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(CoreUiR.string.navigation_map_button_exit))
    }

    /**
     * Arrival instruction at full progress (1.0f) and zero distance, ending at a PointOfInterest
     * with zero numeric fields and an empty description. geoLocatedContents is not passed, so the
     * constructor's default applies.
     */
    internal val lambda_3: @Composable () -> Unit = {
        NavigationCard(
            isLoading = false,
            instruction = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                sentence = Arrival(),
                icon = NavigationR.drawable.ic_arrival_point_navigation_classic,
                positionType = NavigationInstructionPositionType.End(
                    PointOfInterest(
                        0,
                        "Place Antonin Poncet Ouest",
                        buildPreviewLocation(),
                        0,
                        description = ""
                    )
                ),
                distance = 0.0,
                location = buildPreviewLocation()
            ),
            onExitClick = {},
            onResumeClick = {},
            onGeolocatedContentClick = {},
            progress = 1.0f
        )
    }

    /**
     * Identical to lambda_3 except for a one-element geoLocatedContents list of empty strings and
     * 0. This keeps the two arrival cards comparable, since the list is the only difference
     * between them.
     */
    internal val lambda_4: @Composable () -> Unit = {
        NavigationCard(
            isLoading = false,
            instruction = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                sentence = Arrival(),
                icon = NavigationR.drawable.ic_arrival_point_navigation_classic,
                positionType = NavigationInstructionPositionType.End(
                    PointOfInterest(
                        0,
                        "Place Antonin Poncet Ouest",
                        buildPreviewLocation(),
                        0,
                        description = "",
                        geoLocatedContents = listOf(
                            GeoLocatedContent("", "", "", "", "", "", 0)
                        )
                    )
                ),
                distance = 0.0,
                location = buildPreviewLocation()
            ),
            onExitClick = {},
            onResumeClick = {},
            onGeolocatedContentClick = {},
            progress = 1.0f
        )
    }
}

/**
 * The only state here with isLoading = true. Its instruction is null and its progress is 0.
 */
object `ComposableSingletons$LoadingNavigationCardInstructionKt` {
    internal val lambda_1: @Composable () -> Unit = {
        NavigationCard(
            isLoading = true,
            instruction = null,
            onExitClick = {},
            onResumeClick = {},
            onGeolocatedContentClick = {},
            progress = 0.0f
        )
    }
}

object `ComposableSingletons$MovingNavigationCardInstructionKt` {
    /**
     * Guidance built from an action string id and an infrastructure string id passed separately to
     * ActionInfrastructure. positionType is omitted, so its default is used.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NavigationCard(
            isLoading = false,
            instruction = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                sentence = ActionInfrastructure(
                    NavigationR.string.sentence_action_go_up,
                    NavigationR.string.sentence_infra_stairs
                ),
                icon = NavigationR.drawable.ic_infrastructure_stairs_navigation_simplified,
                distance = 0.0,
                location = buildPreviewLocation()
            ),
            onExitClick = {},
            onResumeClick = {},
            onGeolocatedContentClick = {},
            progress = 0.0f
        )
    }
}

object `ComposableSingletons$NavigationCardInstructionKt` {
    /**
     * Calls the instruction row directly with literal text instead of a sentence object. Its
     * progress of 0.5f is the midpoint of the 0.0 to 1.0 range that the card lambdas use.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NavigationCardInstruction(
            "Go up the stairs",
            NavigationR.drawable.ic_infrastructure_stairs_navigation_simplified,
            0.5f
        )
    }
}

object `ComposableSingletons$NavigationCardKt` {
    /**
     * Same arguments as the loading lambda except isLoading = false, so it shows the card with no
     * instruction and no loading flag.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NavigationCard(
            isLoading = false,
            instruction = null,
            onExitClick = {},
            onResumeClick = {},
            onGeolocatedContentClick = {},
            progress = 0.0f
        )
    }
}

object `ComposableSingletons$OutdoorNavigationInstructionKt` {
    /**
     * OutdoorInstruction is built from a location alone, with no sentence, icon or distance.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NavigationCard(
            isLoading = false,
            instruction = NavigationInstruction.MovingNavigationInstruction.OutdoorInstruction(
                location = buildPreviewLocation()
            ),
            onExitClick = {},
            onResumeClick = {},
            onGeolocatedContentClick = {},
            progress = 0.0f
        )
    }
}

object `ComposableSingletons$StartWarningDialogKt` {
    /**
     * Acknowledgement label for the dialog, using the same RowScope slot form as the other labels.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(stringResource(CoreUiR.string.all_understood))
    }

    /**
     * The instruction's first argument is the Left side of an Either holding a literal string. The
     * trailing {} fills the dialog's second, callback parameter with a no-op.
     */
    internal val lambda_2: @Composable () -> Unit = {
        StartWarningDialog(
            NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction(
                Either.Left("Warning Plateforms"),
                StartWarningPlatformSentence(),
                buildPreviewLocation()
            ),
            {}
        )
    }
}

object `ComposableSingletons$TransportNavigationInstructionKt` {
    /**
     * Label for resuming after a transport arrival, shaped as a RowScope slot like the other
     * labels.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(stringResource(CoreUiR.string.navigation_transport_arrival_resume))
    }

    /**
     * TakeTransport receives a string resource id, a stop name and the integer 3.
     * infrastructureType is set to Transport with an empty string, unlike the other guidance
     * cards, which leave it at its default.
     */
    internal val lambda_2: @Composable () -> Unit = {
        NavigationCard(
            isLoading = false,
            instruction = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                sentence = TakeTransport(
                    NavigationR.string.sentence_infra_subway,
                    "Grange Blanche",
                    3
                ),
                icon = NavigationR.drawable.ic_infrastructure_subway_navigation_classic,
                distance = 0.0,
                location = buildPreviewLocation(),
                infrastructureType = InfrastructureType.Transport("")
            ),
            onExitClick = {},
            onResumeClick = {},
            onGeolocatedContentClick = {},
            progress = 0.0f
        )
    }
}
