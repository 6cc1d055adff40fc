/*
 * Shows the arrival screen for a tour stop and sends the user on from it. Compose-observable
 * fields hold what the screen displays. onViewCreated sets the arrival sentence, then collects the
 * view model's state flow to refresh those fields and its event flow to navigate or re-enable
 * buttons, and calls start last. Moving to the next stop takes two steps: a click only asks the
 * view model, and the map navigation opens when the GoToNextTourStep event comes back.
 */
package com.nordenor.evelity.tour.presentation.maptourarrival

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.R.string.sentence_arrival_instruction
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.R.string.navigation_deeplink_app_map_navigation_for_format
import com.nordenor.evelity.tour.R
import com.nordenor.evelity.tour.presentation.maptourarrival.TourArrivalMapViewModel.TourArrivalMapEvent
import com.nordenor.evelity.tour.presentation.maptourarrival.TourArrivalMapViewModel.TourArrivalMapViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class TourArrivalMapFragment : BaseFragmentLegacy() {

    private val viewModel: TourArrivalMapViewModel by viewModel()
    private val tourArrivalMapFragmentArgs: TourArrivalMapFragmentArgs by navArgs()

    /**
     * Backed by mutableStateOf, so each assignment from the flow collectors recomposes ComposeView
     * with the new value.
     */
    private var arrivalSentence: String by mutableStateOf("")
    private var poiLabel: String by mutableStateOf("")
    private var totalTourPois: Int by mutableStateOf(0)
    private var currentTourPosition: Int by mutableStateOf(0)
    private var description: String by mutableStateOf("")

    private var positiveButtonText: String by mutableStateOf("")
    private var negativeButtonText: String by mutableStateOf("")
    private var isContentAvailable: Boolean by mutableStateOf(false)
    private var onPositiveButtonClick: () -> Unit by mutableStateOf({})

    private var isRepeatButtonEnabled: Boolean by mutableStateOf(true)
    private var isWhereAmIButtonEnabled: Boolean by mutableStateOf(true)

    /**
     * Plain field, not Compose state, because only the click handlers read it and nothing displays
     * it.
     */
    private var isFinalTourArrival = false

    @Composable
    override fun ComposeView() {
        TourArrivalMapScreen(
            arrivalSentence = arrivalSentence,
            poiLabel = poiLabel,
            totalTourPois = totalTourPois,
            currentTourPosition = currentTourPosition,
            description = description,
            isContentAvailable = isContentAvailable,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            onPositiveButtonClick = onPositiveButtonClick,
            onNegativeButtonClick = ::onNegativeButtonClick,
            onLeaveButtonClick = ::leaveTour,
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null mergedArrivalText falls back to the default instruction string. It must be set
        // before viewModel.start, which receives the same sentence.
        arrivalSentence =
            tourArrivalMapFragmentArgs.mergedArrivalText ?: getString(sentence_arrival_instruction)

        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                is TourArrivalMapViewState.DisplayTourArrival -> {
                    val tourArrivalViewDataWrapper = state.tourArrivalViewDataWrapper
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

                    // Rebuilt on every DisplayTourArrival, so the captured pointOfInterest always
                    // belongs to the latest state. Content availability wins over the
                    // final-arrival check: a final stop with content opens the content list, while
                    // one without it leaves the tour.
                    onPositiveButtonClick = {
                        when {
                            isContentAvailable -> showGeolocatedContents(tourArrivalViewDataWrapper.pointOfInterest)
                            isFinalTourArrival -> leaveTour()
                            else -> requestGoToNextStep()
                        }
                    }
                }

                // Idle keeps whatever the previous state put on screen.
                TourArrivalMapViewState.Idle -> {}
            }
        }

        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                TourArrivalMapEvent.GoToNextTourStep -> showNextNavigation()
                TourArrivalMapEvent.OnRepeatSaid -> {
                    // Re-enables the button that onRepeatButtonClick disabled, once the view model
                    // reports the sentence was spoken.
                    isRepeatButtonEnabled = true
                }

                TourArrivalMapEvent.OnWhereAmISaid -> {
                    isWhereAmIButtonEnabled = true
                }
            }
        }

        // Called after both collectors are registered, passing the same sentence the screen shows.
        viewModel.start(arrivalSentence)
    }

    private fun onNegativeButtonClick() {
        // Follows the positive button's fallback order without the content branch: a final stop
        // leaves, any other asks for the next step.
        if (isFinalTourArrival) leaveTour() else requestGoToNextStep()
    }

    /**
     * Does not navigate by itself; showNextNavigation runs only when the view model emits
     * GoToNextTourStep.
     */
    private fun requestGoToNextStep() = viewModel.onGoToNextTourStep()

    private fun showNextNavigation() {
        // Open the map navigation through its deeplink, removing this screen from the back stack
        val navDeeplink =
            Uri.parse(getString(navigation_deeplink_app_map_navigation_for_format, NavigationFrom.Tour))
        // Inclusive is true, so this fragment itself is popped, and saveState is false, so its
        // state is not kept for a later return.
        val navOptions =
            NavOptions.Builder().setPopUpTo(R.id.tourArrivalMapFragment, true, false).build()
        findNavController().navigate(navDeeplink, navOptions)
    }

    private fun showGeolocatedContents(pointOfInterest: PointOfInterest) {
        findNavController().navigateSafely(
            srcFragment = this,
            directions = TourArrivalMapFragmentDirections.actionTourArrivalMapFragmentToGeoLocatedContentListFragment(
                pointOfInterest
            )
        )
    }

    private fun leaveTour() {
        // Used both by the leave button and by the final-arrival branches to return to the
        // previous destination.
        findNavController().navigateUp()
    }

    private fun onRepeatButtonClick() {
        // Stays false until the OnRepeatSaid event sets it back, so the sentence is not requested
        // again while it is still being spoken.
        isRepeatButtonEnabled = false
        viewModel.repeatSentence(arrivalSentence)
    }

    private fun onWhereAmIButtonClick() {
        // Like the repeat button, it stays disabled until the OnWhereAmISaid event re-enables it.
        isWhereAmIButtonEnabled = false
        viewModel.sayWhereAmI()
    }
}
