/*
 * Shows the arrival screen for a tour stop through a Compose screen whose inputs are the Compose
 * state fields below, so writing any of them recomposes it. onViewCreated picks the arrival
 * sentence, starts collecting the view model's view states and one-off events, and only then calls
 * start. Each DisplayTourArrival state fills the fields and rebuilds the positive-button action.
 * Events either open the next navigation or re-enable the repeat and where-am-I buttons, which
 * disable themselves when tapped.
 */
package com.nordenor.evelity.tour.presentation.tourarrival

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.net.toUri
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.tour.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.nordenor.evelity.coreui.R as coreuiR
import com.nordenor.evelity.navigation.R as navigationR

class TourArrivalFragment : BaseFragmentLegacy() {

    private val viewModel: TourArrivalViewModel by viewModel<TourArrivalViewModel>()
    private val tourArrivalFragmentArgs: TourArrivalFragmentArgs by navArgs()
    private var toolbarTitle by mutableStateOf("")
    private var arrivalSentence by mutableStateOf("")
    private var poiLabel by mutableStateOf("")
    private var totalTourPois by mutableStateOf(0)
    private var currentTourPosition by mutableStateOf(0)
    private var description by mutableStateOf("")
    private var positiveButtonText by mutableStateOf("")
    private var negativeButtonText by mutableStateOf("")
    /**
     * Plain field, not Compose state: it is read only when a button is clicked, so changing it
     * needs no recomposition.
     */
    private var isFinalTourArrival = false
    private var isContentAvailable by mutableStateOf(false)

    /**
     * No-op until the first DisplayTourArrival state arrives, so a tap before then does nothing.
     */
    private var onPositiveButtonClick by mutableStateOf<() -> Unit>({})

    @Composable
    override fun ComposeView() {
        TourArrivalScreen(
            toolbarTitle,
            arrivalSentence,
            poiLabel,
            totalTourPois,
            currentTourPosition,
            description,
            isContentAvailable,
            positiveButtonText,
            negativeButtonText,
            onPositiveButtonClick,
            ::onNegativeButtonClick,
            ::leaveTour,
            ::onRepeatButtonClick,
            isRepeatButtonEnabled,
            ::onWhereAmIButtonClick,
            isWhereAmIButtonEnabled
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sentence comes from the navigation arguments when given, else from the generic
        // instruction string, and is set before start and reused by the repeat button.
        arrivalSentence = tourArrivalFragmentArgs.mergedArrivalText
            ?: getString(coreuiR.string.sentence_arrival_instruction)
        // Non-display states are ignored and leave the fields as they were.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                is TourArrivalViewModel.TourArrivalViewState.DisplayTourArrival -> {
                    val tourArrivalViewDataWrapper = state.tourArrivalViewDataWrapper
                    toolbarTitle = tourArrivalViewDataWrapper.tourName
                    isFinalTourArrival = tourArrivalViewDataWrapper.isFinalTourArrival
                    positiveButtonText =
                        tourArrivalViewDataWrapper.getPositiveButtonText(requireContext())
                    negativeButtonText =
                        tourArrivalViewDataWrapper.getNegativeButtonText(requireContext())
                    poiLabel = tourArrivalViewDataWrapper.poiLabel
                    totalTourPois = tourArrivalViewDataWrapper.totalTourPois
                    currentTourPosition = tourArrivalViewDataWrapper.currentTourPosition
                    description = tourArrivalViewDataWrapper.description
                    isContentAvailable = tourArrivalViewDataWrapper.isContentAvailable
                    // Checks run in order: content first, then final stop, then next step. For
                    // example, a final stop that has content opens the content list instead of
                    // leaving the tour.
                    onPositiveButtonClick = {
                        if (isContentAvailable) {
                            showGeolocatedContents(tourArrivalViewDataWrapper.pointOfInterest)
                        } else if (isFinalTourArrival) {
                            leaveTour()
                        } else {
                            requestGoToNextStep()
                        }
                    }
                }
                else -> {}
            }
        }
        // Events arrive only after the view model handles a request made by this fragment, such as
        // onGoToNextTourStep, repeatSentence or sayWhereAmI.
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                TourArrivalViewModel.TourArrivalEvent.GoToNextTourStep -> showNextNavigation()
                TourArrivalViewModel.TourArrivalEvent.OnRepeatSaid -> isRepeatButtonEnabled = true
                TourArrivalViewModel.TourArrivalEvent.OnWhereAmISaid -> isWhereAmIButtonEnabled =
                    true
                else -> {}
            }
        }
        // Called after both collectors are registered, with the sentence chosen above.
        viewModel.start(arrivalSentence)
    }

    /**
     * The negative button never opens content: it leaves on the final stop and otherwise asks for
     * the next step.
     */
    private fun onNegativeButtonClick() {
        if (isFinalTourArrival) {
            leaveTour()
        } else {
            requestGoToNextStep()
        }
    }

    /**
     * Does not navigate itself; navigation happens only when the GoToNextTourStep event comes
     * back.
     */
    private fun requestGoToNextStep() {
        viewModel.onGoToNextTourStep()
    }

    // Removes this arrival screen from the back stack while opening the next navigation
    private fun showNextNavigation() {
        // The deep link is built from a format string filled with NavigationFrom.Tour.
        findNavController().navigate(
            getString(
                navigationR.string.navigation_deeplink_app_navigation_for_format,
                NavigationFrom.Tour
            ).toUri(),
            NavOptions.Builder()
                .setPopUpTo(R.id.tourArrivalFragment, true)
                .build()
        )
    }

    private fun showGeolocatedContents(pointOfInterest: PointOfInterest) {
        findNavController().navigateSafely(
            this,
            directions = TourArrivalFragmentDirections.actionTourArrivalFragmentToGeoLocatedContentListFragment(
                pointOfInterest
            )
        )
    }

    private fun leaveTour() {
        // Goes back up from this screen instead of continuing the tour.
        findNavController().navigateUp()
    }

    /**
     * Starts enabled, is turned off by a tap, and is turned back on only by the OnRepeatSaid
     * event.
     */
    private var isRepeatButtonEnabled by mutableStateOf(true)

    private fun onRepeatButtonClick() {
        // Disabled before the request, so the button stays off until the view model reports
        // OnRepeatSaid.
        isRepeatButtonEnabled = false
        viewModel.repeatSentence(arrivalSentence)
    }

    /**
     * Follows the same cycle as the repeat button, but is re-enabled by OnWhereAmISaid.
     */
    private var isWhereAmIButtonEnabled by mutableStateOf(true)

    private fun onWhereAmIButtonClick() {
        isWhereAmIButtonEnabled = false
        viewModel.sayWhereAmI()
    }
}
