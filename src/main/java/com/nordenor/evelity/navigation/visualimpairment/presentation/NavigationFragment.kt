/*
 * Runs the guidance screen. It collects view states and one-shot events from NavigationViewModel,
 * turns each incoming NavigationInstruction into a NavigationState, and hands that state to
 * NavigationScreen along with a set of Compose-observed flags. Screen callbacks and media button
 * events call back into the view model or the fragment's own handlers. onViewCreated keeps the
 * screen on and binds the navigation service before it starts collecting. stopServices undoes this
 * when the last instruction is said, and again in onDestroy. The repeat and where-am-i buttons are
 * disabled while speech is playing and re-enabled by later view-model events.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalView
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.analytics.core.usecase.TrackGuidanceEventUseCase
import com.nordenor.evelity.corenavigation.boundary.Vibration
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.service.NavigationServiceConnection
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.isScreenReaderOn
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.boundary.FilesLogger
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.visualimpairment.R
import com.nordenor.evelity.navigation.visualimpairment.presentation.composable.NavigationScreen
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.nordenor.evelity.coreui.R as coreR

/**
 * Both the on-screen buttons and the MediaEventListener callbacks lead to the same view-model
 * actions, so the enabled flags below gate both paths.
 */
class NavigationFragment : BaseFragmentLegacy(), MediaEventListener {
    private val viewModel: NavigationViewModel by viewModel()
    private val filesLogger: FilesLogger by inject()

    private val vibration: Vibration by inject()

    private val navigationFragmentArgs: NavigationFragmentArgs by navArgs()
    /**
     * Bound in onViewCreated and unbound in stopServices.
     */
    private val navigationServiceConnection = NavigationServiceConnection()
    /**
     * Captured from composition so that HapticFeedback events have a view to vibrate. It stays
     * null until the first composition, and any haptic event that arrives before then is dropped.
     */
    private var localView: View? = null

    /**
     * Every flag below is Compose state. Assigning one recomposes ComposeView, which passes the
     * new value to NavigationScreen.
     */
    private var isNavigationFinish by mutableStateOf(false)
    private var isRepeatButtonEnabled by mutableStateOf(false)
    private var isWhereAmIButtonEnabled by mutableStateOf(false)
    private var showLockButton by mutableStateOf(false)
    private var isArrivalPlatformDescriptionSaid by mutableStateOf(false)
    /**
     * Starts true and is then overwritten by each Navigation view state.
     */
    private var showRestartButton by mutableStateOf(true)

    @Suppress("KotlinConstantConditions")
    private var navigationState: NavigationState by mutableStateOf(NavigationState.Loading)

    /**
     * Everything the screen can display. Each InstructionState case carries the wrapper that
     * NavigationScreen reads the instruction data from.
     */
    sealed interface NavigationState {
        object Loading : NavigationState

        sealed class InstructionState(
            open val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
        ) : NavigationState {

            /**
             * The heading defaults to 0.0. Only the wrong-direction path sets a real value; the
             * right-direction path keeps the default with isRightHeaded true.
             */
            data class FirstInstruction(
                override val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
                val heading: Double = 0.0,
                val isRightHeaded: Boolean,
                val shouldDisplaySentence: Boolean,
                val shouldDisplayFirstInstructionAnimation: Boolean,
            ) : InstructionState(viewDataWrapper)

            data class UserInteraction(
                override val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
            ) : InstructionState(viewDataWrapper)

            data class Calibration(
                override val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
            ) : InstructionState(viewDataWrapper)

            data class ArrivalInstruction(
                override val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
            ) : InstructionState(viewDataWrapper)

            data class TransportInstruction(
                override val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
            ) : InstructionState(viewDataWrapper)

            data class NormalInstruction(
                override val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
            ) : InstructionState(viewDataWrapper)

            data class Outdoor(
                override val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
            ) : InstructionState(viewDataWrapper)

            /**
             * Carries the next node position on top of the instruction. Nothing in this fragment
             * creates this case.
             */
            data class MoveNode(
                override val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
                val nextNodePosition: Location,
            ) : InstructionState(viewDataWrapper)
        }

        // StartWarning is left through the screen's resume callback, which calls
        // resumeAfterStartWarning.
        sealed class AlertState : NavigationState {
            data class StartWarning(
                val viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
            ) : AlertState()
        }

        // Warning and Deviation carry no instruction data, so the screen can show only generic
        // content for them.
        object Warning : NavigationState
        object Deviation : NavigationState
    }

    @Composable
    override fun ComposeView() {
        // Stored on every composition, so localView tracks the current composed view.
        localView = LocalView.current
        NavigationScreen(
            showLockButton = showLockButton,
            onRepeatClick = viewModel::repeatInstruction,
            onRepeatLongClick = viewModel::repeatPreviousInstruction,
            isRepeatButtonEnabled = isRepeatButtonEnabled,
            onLockClick = viewModel::acquireWakeLock,
            onQuitNavigation = ::leaveFragment,
            onWhereAmIButtonClick = ::onWhereAmIButtonClick,
            onDismissLockOverlay = ::onDismissLockOverlay,
            isWhereAmIButtonEnabled = isWhereAmIButtonEnabled,
            onStepsClick = ::onStepsClick,
            navigationState = navigationState,
            isNavigationFinish = isNavigationFinish,
            onResumeAfterDeviation = ::onResumeAfterDeviation,
            onOpenGeolocatedContent = { poi -> openGeolocatedContent(poi) },
            sayArrivalPlatformDescription = { placeName ->
                viewModel.sayArrivalPlatformDescription(placeName)
                isArrivalPlatformDescriptionSaid = false
            },
            stopArrivalPlatformDescription = { viewModel.stopArrivalPlatformDescription() },
            isArrivalPlatformDescriptionSaid = isArrivalPlatformDescriptionSaid,
            onUserInteractionClick = ::onUserInteractionClick,
            onStartWarningResumeClick = viewModel::resumeAfterStartWarning,
            onRelaunchNavigation = viewModel::triggerRestart,
            showRestartButton = showRestartButton,
        )
    }

    /**
     * A single click repeats the instruction only while the repeat button is enabled. This stops a
     * second repeat from overlapping one that is still playing.
     */
    override fun dispatchSingleClickButtonEvent() {
        if (isRepeatButtonEnabled) {
            viewModel.repeatInstruction()
        }
    }

    /**
     * A double click does the same as the where-am-i button and is ignored while that button is
     * disabled.
     */
    override fun dispatchDoubleClickButtonEvent() {
        if (isWhereAmIButtonEnabled) {
            onWhereAmIButtonClick()
        }
    }

    /**
     * Order matters here. The view model learns where navigation was launched from, and the
     * screen-on flag and service binding are set up, before any state or event is collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppContainer)?.hideBottomNavigationBar()
        viewModel.navigateFrom(navigationFragmentArgs.navigationFrom)
        keepScreenOn()
        navigationServiceConnection.bind(requireActivity())

        observeNavigationViewModel()
        observeNavigationEvent()
        sendAnalytics()
    }

    private fun observeNavigationViewModel() {
        // Collection is tied to viewLifecycleOwner, so the handlers run only while the view
        // exists.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { navigationViewState ->
            when (navigationViewState) {
                NavigationViewModel.NavigationViewState.Loading -> showLoading()
                is NavigationViewModel.NavigationViewState.FirstInstruction.RightDirection -> {
                    // The instruction is first passed through the generic mapping, and then
                    // replaced by the FirstInstruction state. The more specific state ends up on
                    // screen.
                    onNewNavigationInstruction(navigationViewState.instruction)
                    showFirstInstructionRightDirection(
                        viewDataWrapper = MovingNavigationInstructionViewDataWrapper(navigationViewState.instruction),
                        shouldDisplaySentence = navigationViewState.shouldDisplaySentence,
                        shouldDisplayFirstInstructionAnimation = navigationViewState.shouldDisplayFirstInstructionAnimation,
                    )
                }

                is NavigationViewModel.NavigationViewState.FirstInstruction.WrongDirection -> {
                    onNewNavigationInstruction(navigationViewState.instruction)
                    showFirstInstructionWrongDirection(
                        viewDataWrapper = MovingNavigationInstructionViewDataWrapper(navigationViewState.instruction),
                        shouldDisplaySentence = navigationViewState.shouldDisplaySentence,
                        heading = navigationViewState.heading,
                        shouldDisplayFirstInstructionAnimation = navigationViewState.shouldDisplayFirstInstructionAnimation,
                    )
                }

                // A fatal error shows the toast, which also switches to Loading, and then pops
                // this screen.
                NavigationViewModel.NavigationViewState.Error -> {
                    showErrorMessage()
                    leaveFragment()
                }

                is NavigationViewModel.NavigationViewState.Navigation -> {
                    // Set before the instruction is mapped, so the screen already has the new
                    // restart visibility when the state changes.
                    showRestartButton = navigationViewState.showRestartButton
                    onNewNavigationInstruction(navigationViewState.currentInstruction)
                }
            }
        }
    }

    private fun observeNavigationEvent() {
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                // The end of speech for the last instruction ends the session: it marks the screen
                // finished, releases the screen-on flag, the service and vibration, hides the
                // lock, and reports Finished with the navigation origin.
                NavigationViewModel.NavigationEvent.LastInstructionSaid -> {
                    isNavigationFinish = true
                    stopServices()
                    hideLockIcon()
                    viewModel.sendNavigationEvent(
                        TrackGuidanceEventUseCase.EventTrackingNavigationState.Finished,
                        navigationFragmentArgs.navigationFrom,
                    )
                }

                NavigationViewModel.NavigationEvent.WhereAmISentenceSaid -> {
                    enableWhereAmIButton()
                }

                // OnRepeatSaid and SayingRepeatInstruction form a pair: the button is disabled
                // while a repeat is spoken and re-enabled when it ends.
                NavigationViewModel.NavigationEvent.OnRepeatSaid -> {
                    enableRepeatButton()
                }

                NavigationViewModel.NavigationEvent.SayingRepeatInstruction -> {
                    disableRepeatButton()
                }

                NavigationViewModel.NavigationEvent.ArrivalPlatformDescriptionSaid -> {
                    isArrivalPlatformDescriptionSaid = true
                }

                NavigationViewModel.NavigationEvent.HapticFeedback -> {
                    // FLAG_IGNORE_VIEW_SETTING makes the feedback fire even if the view has haptic
                    // feedback turned off.
                    localView?.performHapticFeedback(
                        HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING,
                    )
                }

                is NavigationViewModel.NavigationEvent.NavigateToTour -> {
                    // Builds a deep link from a format string filled with the URL-encoded
                    // instruction sentence. popUpTo with inclusive true also removes this fragment
                    // from the back stack, so Back does not return here.
                    findNavController().navigate(
                        getString(
                            com.nordenor.evelity.navigation.R.string.navigation_deeplink_tour_arrival_for_format,
                            Uri.encode(MovingNavigationInstructionViewDataWrapper(event.instruction).getSentence(requireContext())),
                        ).toUri(),
                        NavOptions.Builder().setPopUpTo(R.id.navigationFragment, true).build(),
                    )
                }
            }
        }
    }

    /**
     * Maps one instruction to screen state plus side effects. Recomputing and deviation also
     * vibrate, and a missing location leaves the screen.
     */
    private fun onNewNavigationInstruction(navInstruction: NavigationInstruction) {
        when (navInstruction) {
            is NavigationInstruction.MovingNavigationInstruction.UserInteractionInstruction -> {
                val instructionViewDataWrapper = MovingNavigationInstructionViewDataWrapper(navInstruction)
                navigationState = NavigationState.InstructionState.UserInteraction(
                    viewDataWrapper = instructionViewDataWrapper,
                )
            }

            is NavigationInstruction.MovingNavigationInstruction -> {
                val instructionViewDataWrapper = MovingNavigationInstructionViewDataWrapper(navInstruction)
                // The sentence is written to the log file in a coroutine on the view lifecycle
                // scope, so the write is cancelled if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    filesLogger.logNavigationInstruction(
                        instructionViewDataWrapper.getSentence(requireContext()),
                        navInstruction.instructionToTriggerAt,
                    )
                }
                showMovingNavigationInstruction(instructionViewDataWrapper)
            }

            // Both recomputing variants are handled the same way: loading is shown and the
            // recomputing vibration plays.
            NavigationInstruction.RecomputingInstruction, NavigationInstruction.RecomputingFallbackInstruction -> {
                showLoading()
                vibration.vibrateForRecomputing()
            }

            // Unlike NoLocationFoundInstruction, this shows the error but keeps the screen open.
            NavigationInstruction.ErrorNavigationInstruction -> {
                showErrorMessage()
            }

            NavigationInstruction.NoLocationFoundInstruction -> {
                showErrorMessage()
                leaveFragment()
            }

            NavigationInstruction.DeviationInstruction -> {
                navigationState = NavigationState.Deviation
                hideLockIcon()
                vibration.vibrateForRecomputing()
            }

            // Deliberately does nothing, so whatever state is on screen stays there.
            NavigationInstruction.WaitingInstruction -> {}
        }
    }

    internal fun onStepsClick(instructionLocation: Location) {
        findNavController().navigateSafely(
            srcFragment = this,
            directions =
                NavigationFragmentDirections.actionNavigationFragmentToNavigationStepFragment(
                    currentLocation = instructionLocation,
                ),
        )
    }

    /**
     * Shows the lock first, then the first matching flag decides the state. For example, a wrapper
     * that is both outdoor and arrival becomes Outdoor. The Outdoor and StartWarning branches hide
     * the lock again; the Warning branch keeps it visible.
     */
    private fun showMovingNavigationInstruction(viewDataWrapper: MovingNavigationInstructionViewDataWrapper) {
        showLockIcon()
        when {
            viewDataWrapper.isOutdoorInstruction -> showOutdoorInstruction(viewDataWrapper)
            viewDataWrapper.isATransportInstruction -> navigationState = NavigationState.InstructionState.TransportInstruction(viewDataWrapper)
            viewDataWrapper.isArrival -> navigationState = NavigationState.InstructionState.ArrivalInstruction(viewDataWrapper)
            viewDataWrapper.isWarningInstruction -> navigationState = NavigationState.Warning
            viewDataWrapper.isCalibrationWalkInstruction -> navigationState = NavigationState.InstructionState.Calibration(viewDataWrapper)
            viewDataWrapper.isStartWarningInstruction -> {
                navigationState = NavigationState.AlertState.StartWarning(viewDataWrapper)
                hideLockIcon()
            }

            else -> navigationState = NavigationState.InstructionState.NormalInstruction(viewDataWrapper)
        }
    }

    private fun showOutdoorInstruction(viewDataWrapper: MovingNavigationInstructionViewDataWrapper) {
        navigationState = NavigationState.InstructionState.Outdoor(viewDataWrapper)
        hideLockIcon()
    }

    /**
     * Asks for a restart and shows loading until the view model sends the next instruction.
     */
    internal fun onUserInteractionClick() {
        viewModel.triggerRestartAfterUserInteraction()
        showLoading()
    }

    /**
     * Stops any running vibration and disables the button. The WhereAmISentenceSaid event enables
     * it again once the sentence has been spoken.
     */
    internal fun onWhereAmIButtonClick() {
        vibration.stopVibration()
        isWhereAmIButtonEnabled = false
        viewModel.sayWhereAmI()
    }

    /**
     * The lock button comes back only for states where it is offered. Arrival, first instruction
     * and loading keep it hidden. The wake lock is released in every case.
     */
    internal fun onDismissLockOverlay() {
        when (navigationState) {
            is NavigationState.InstructionState.ArrivalInstruction -> {}
            is NavigationState.InstructionState.FirstInstruction -> {}
            NavigationState.Loading -> {}
            else -> showLockButton = true
        }
        viewModel.releaseWakeLock()
    }

    internal fun onResumeAfterDeviation() {
        viewModel.triggerResumeAfterDeviation()
        showLoading()
    }

    /**
     * Opens the content list for the point of interest that the screen selected.
     */
    internal fun openGeolocatedContent(poiWithContent: PointOfInterest) {
        findNavController().navigateSafely(
            srcFragment = this@NavigationFragment,
            directions =
                NavigationFragmentDirections.actionNavigationFragmentToGeoLocatedContentListFragment(
                    pointOfInterest = poiWithContent,
                ),
        )
    }

    /**
     * Switches to Loading before showing the toast, so the error also resets the lock and button
     * flags that showLoading sets.
     */
    private fun showErrorMessage() {
        showLoading()
        Toast.makeText(
            requireContext(),
            coreR.string.navigation_generic_error,
            Toast.LENGTH_LONG,
        ).show()
    }

    /**
     * Loading hides the lock and re-enables both buttons, so a loading period never leaves them
     * stuck disabled.
     */
    private fun showLoading() {
        navigationState = NavigationState.Loading
        hideLockIcon()
        enableRepeatButton()
        enableWhereAmIButton()
    }

    private fun showFirstInstructionRightDirection(
        viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
        shouldDisplaySentence: Boolean,
        shouldDisplayFirstInstructionAnimation: Boolean,
    ) {
        navigationState = NavigationState.InstructionState.FirstInstruction(
            viewDataWrapper = viewDataWrapper,
            isRightHeaded = true,
            shouldDisplaySentence = shouldDisplaySentence,
            shouldDisplayFirstInstructionAnimation = shouldDisplayFirstInstructionAnimation,
        )
        hideLockIcon()
    }

    /**
     * A null heading leaves the current state unchanged, but the lock is still hidden.
     */
    private fun showFirstInstructionWrongDirection(
        viewDataWrapper: MovingNavigationInstructionViewDataWrapper,
        shouldDisplaySentence: Boolean,
        heading: Double?,
        shouldDisplayFirstInstructionAnimation: Boolean,
    ) {
        navigationState = heading?.let { notNullableHeading ->
            NavigationState.InstructionState.FirstInstruction(
                viewDataWrapper = viewDataWrapper,
                heading = notNullableHeading,
                isRightHeaded = false,
                shouldDisplaySentence = shouldDisplaySentence,
                shouldDisplayFirstInstructionAnimation = shouldDisplayFirstInstructionAnimation,
            )
        } ?: navigationState
        hideLockIcon()
    }

    /**
     * Runs stopServices even if LastInstructionSaid already did, then closes the log file before
     * the base teardown.
     */
    override fun onDestroy() {
        stopServices()
        filesLogger.closeFile()
        super.onDestroy()
    }

    /**
     * The flag is set on the activity window, so it stays in effect after this fragment is gone
     * unless stopKeepingScreenOn clears it.
     */
    private fun keepScreenOn() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun stopKeepingScreenOn() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun showLockIcon() {
        showLockButton = true
    }

    private fun hideLockIcon() {
        showLockButton = false
    }

    private fun enableRepeatButton() {
        isRepeatButtonEnabled = true
    }

    private fun disableRepeatButton() {
        isRepeatButtonEnabled = false
    }

    private fun enableWhereAmIButton() {
        isWhereAmIButtonEnabled = true
    }

    /**
     * Undoes what onViewCreated set up: screen-on flag, service binding and navigation, and also
     * stops any vibration.
     */
    private fun stopServices() {
        stopKeepingScreenOn()
        navigationServiceConnection.unbind()
        viewModel.stopNavigation()
        vibration.stopVibration()
    }

    /**
     * Reports the Launched event with its origin, and whether a screen reader is on, once per view
     * creation.
     */
    private fun sendAnalytics() {
        viewModel.sendNavigationEvent(
            TrackGuidanceEventUseCase.EventTrackingNavigationState.Launched,
            navigationFragmentArgs.navigationFrom,
        )
        viewModel.sendSettingsEvent(requireContext().isScreenReaderOn())
    }

    /**
     * Pops back to the previous destination. Services are released later, in onDestroy.
     */
    internal fun leaveFragment() {
        findNavController().navigateUp()
    }
}
