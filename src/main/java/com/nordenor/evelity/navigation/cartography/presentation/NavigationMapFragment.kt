/*
 * Shows live indoor guidance on a Mapbox map, driven by NavigationMapViewModel. onViewCreated
 * binds the navigation service, sends launch analytics and starts collecting the view model's
 * state and one-shot events. Each state emission writes into Compose-backed fields read by
 * ComposeView, feeds the location provider, redraws building layers, puck and roadmap, and sends
 * decisions (recompute, restart, stop) back to the view model. The MapView arrives through the
 * screen's onMapReady callback; onStart attaches plugins and annotation managers to it and onStop
 * removes them. Whether the camera follows the user is governed by isTrackUserLocationEnabled: map
 * gestures clear it, while the recenter button and some instructions set it.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createCircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.nordenor.evelity.analytics.core.usecase.TrackGuidanceEventUseCase
import com.nordenor.evelity.corenavigation.model.InfrastructureType.ElevatorLobby
import com.nordenor.evelity.corenavigation.model.InfrastructureType.Transport
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.UserInteractionInstruction
import com.nordenor.evelity.corenavigation.service.NavigationServiceConnection
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.isScreenReaderOn
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.boundary.FilesLogger
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapViewModel.NavigationMapViewState
import com.nordenor.evelity.navigation.cartography.presentation.extensions.centerCameraOnUserLocation
import com.nordenor.evelity.navigation.cartography.presentation.extensions.initiateCameraAt
import com.nordenor.evelity.navigation.cartography.presentation.extensions.updateCameraBearing
import com.nordenor.evelity.navigation.cartography.presentation.extensions.updateCameraBehavior
import com.nordenor.evelity.navigation.cartography.presentation.extensions.updateBuildingLayers
import com.nordenor.evelity.navigation.cartography.presentation.extensions.initializeGestures
import com.nordenor.evelity.navigation.cartography.presentation.extensions.toPoint
import com.nordenor.evelity.navigation.cartography.presentation.extensions.disableUnusedPlugins
import com.nordenor.evelity.navigation.cartography.presentation.extensions.initializeLocationPlugin
import com.nordenor.evelity.navigation.cartography.presentation.extensions.trackLocation
import com.nordenor.evelity.navigation.cartography.presentation.extensions.stopTrackingLocation
import com.nordenor.evelity.navigation.cartography.presentation.extensions.updatePuck
import com.nordenor.evelity.navigation.cartography.presentation.extensions.redrawRoadmap

import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NavigationMapFragment : BaseFragmentLegacy() {
    /**
     * Created on every onStart by initializeAnnotationManagers and detached in onStop; while any
     * of the three is null, handleRoadmap draws nothing.
     */
    private var circleAnnotationManager: CircleAnnotationManager? = null
    /**
     * Set only by the screen's onMapReady callback and cleared in onDestroy; every map call goes
     * through a safe call, so calls made before the map is ready or after destruction do nothing.
     */
    private var mapView: MapView? = null
    private var pointAnnotationManager: PointAnnotationManager? = null
    private var polylineAnnotationManager: PolylineAnnotationManager? = null
    private val viewModel: NavigationMapViewModel by viewModel()
    private val filesLogger: FilesLogger by inject()
    private val navigationMapFragmentArgs: NavigationMapFragmentArgs by navArgs()
    /**
     * A single instance for the fragment's lifetime: it is handed to the location plugin in
     * initializeMap and fed a new location on each state emission in updateUserLocation.
     */
    private val mapboxLocationProvider = MapboxLocationProvider()
    /**
     * Bound in onViewCreated; unbound once guidance stops in handleLastInstruction, and again in
     * onDestroy.
     */
    private val navigationServiceConnection = NavigationServiceConnection()
    /**
     * Compose state: any write from the collector recomposes ComposeView. It also holds the last
     * shown instruction, which logInstructionIfItHasChanged compares against before it is
     * overwritten.
     */
    private var navigationInstruction: MovingNavigationInstruction? by mutableStateOf(null)
    private var isLoading by mutableStateOf(false)
    private var isGestureDisabled by mutableStateOf(false)
    private var currentFloorName by mutableStateOf("")
    private var distanceTravelled by mutableStateOf(0.0f)
    private var showStartWarningDialog by mutableStateOf(false)
    /**
     * Starts true, so the restart button shows until the first state emission supplies the real
     * value.
     */
    private var showRestartButton by mutableStateOf(true)

    /**
     * Flag to track whether the map should track the user location and center on it.
     * Set by gesture callbacks and restored when the user taps the recenter button.
     */
    private var isTrackUserLocationEnabled: Boolean = true
    /**
     * Stored as one lambda instance because trackLocation and stopTrackingLocation must receive
     * the same reference for the stop call to remove what the track call added. The trailing Unit
     * makes the type (Point) -> Unit.
     */
    private val indicatorPositionListener = { point: Point ->
        mapView?.let { it.centerCameraOnUserLocation(point) }
        Unit
    }
    /**
     * Set to true by the LastInstructionSaid event; nothing in this fragment sets it back to
     * false.
     */
    private var isNavigationFinished by mutableStateOf(false)

    /**
     * Binds the Compose screen to the fragment: the mutableStateOf fields are passed as values, so
     * any change to them recomposes the screen, while user actions come back through the method
     * references.
     */
    @Composable
    override fun ComposeView() {
        NavigationMapScreen(
            navigationInstruction = navigationInstruction,
            onCloseGuidance = ::leaveFragment,
            onTransportArrivalResumeClick = ::onTransportArrivalResumeClick,
            onRecenterCameraClick = {
                isTrackUserLocationEnabled = true
                // Don't recenter if an inaccurate-location transition is still in progress
                if (!viewModel.viewState.value.isInaccurateInLevelTransition) {
                    // The flag above is set even while a transition is running, so
                    // observeViewModel resumes tracking on the first state after the transition
                    // ends.
                    trackUserLocationAgain()
                }
            },
            onMapReady = { loadedMapView ->
                mapView = loadedMapView
            },
            isLoading = isLoading,
            isGestureDisabled = isGestureDisabled,
            currentLevelName = currentFloorName,
            onContentClick = ::onContentClick,
            distanceTravelledPercentage = distanceTravelled,
            showStartWarningDialog = showStartWarningDialog,
            onStartWarningDismissed = ::onStartWarningDialogDismiss,
            isNavigationFinished = isNavigationFinished,
            onRestartNavigationClick = viewModel::triggerRestart,
            showRestartButton = showRestartButton,
        )
    }

    /**
     * The view model is told where navigation came from before collection starts, so the first
     * state it collects already reflects that origin.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppContainer)?.hideBottomNavigationBar()
        viewModel.navigateFrom(navigationMapFragmentArgs.navigationFrom)
        keepScreenOn()
        navigationServiceConnection.bind(requireActivity())
        sendAnalytics()
        observeViewModel()
    }

    /**
     * Runs on every start because onStop detaches the annotation managers, which must be created
     * again.
     */
    override fun onStart() {
        super.onStart()
        initializeMap()
    }

    private fun observeViewModel() {
        // Order matters for each emission: the tracking decision comes before handleCameraBearing,
        // which skips rotation while tracking is off, and handleInstruction runs before
        // handleLastInstruction. During an inaccurate level transition tracking stops, but
        // isTrackUserLocationEnabled stays as it was, so following resumes once the transition
        // ends unless a gesture cleared the flag.
        viewModel.viewState.collectOnLifecycle(
            viewLifecycleOwner,
        ) { state ->
            state.initialLocation?.let { mapView?.initiateCameraAt(it.toPoint()) }
            isLoading = state.isLoading
            if (state.isInaccurateInLevelTransition) {
                stopTrackingUserLocation()
            } else if (isTrackUserLocationEnabled) {
                trackUserLocationAgain()
            }
            updateUserLocation(state)
            updateMap(state)
            handleCameraBearing(state.currentInstruction)
            handleRoadmap(state)
            handleInstruction(state.currentInstruction)
            handleRecompute(state)
            distanceTravelled = state.distanceTravelled.distanceTravelledPercentage
            showStartWarningDialog = state.shouldShowStartWarningDialog
            handleLastInstruction(state)
            showRestartButton = state.showRestartButton
        }
        // One-shot events, handled separately from the state so each triggers its effect once.
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                NavigationMapViewModel.NavigationEvent.LastInstructionSaid -> {
                    isNavigationFinished = true
                }

                NavigationMapViewModel.NavigationEvent.Error -> {
                    showErrorAndExit()
                }

                is NavigationMapViewModel.NavigationEvent.NavigateToTour -> {
                    navigateToTour(event.instruction)
                }
            }
        }
    }

    /**
     * Stops the view model's navigation, releases the service and freezes gestures; it runs for
     * every emission where shouldStopGuidance returns true.
     */
    private fun handleLastInstruction(state: NavigationMapViewState) {
        if (viewModel.shouldStopGuidance(state.currentInstruction)) {
            viewModel.stopNavigation()
            navigationServiceConnection.unbind()
            isGestureDisabled = true
        }
    }

    /**
     * Called on every resume, including the first one after onStart.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResumeNavigation()
    }

    /**
     * Annotations are deleted while the managers are still attached, and only then are the
     * managers detached from the map.
     */
    override fun onStop() {
        super.onStop()
        cleanRoadmapAnnotations()
        mapView?.let { removeAnnotationManagers(it) }
    }

    /**
     * The map reference is dropped first, so any later safe calls on it do nothing. The
     * keep-screen-on flag set in onViewCreated is cleared before the service is unbound and
     * navigation stops.
     */
    override fun onDestroy() {
        mapView = null
        stopKeepingScreenOn()
        navigationServiceConnection.unbind()
        viewModel.stopNavigation()
        super.onDestroy()
    }

    /**
     * Branch order is required: FirstNavigationInstruction and UserInteractionInstruction are both
     * assignable to MovingNavigationInstruction, so the general branch would catch them if it came
     * first. A null instruction, or any other type, matches no branch and leaves the screen as it
     * is.
     */
    private fun handleInstruction(currentInstruction: NavigationInstruction?) {
        when {
            currentInstruction == NavigationInstruction.NoLocationFoundInstruction -> showErrorAndExit()
            currentInstruction is FirstNavigationInstruction -> navigationInstruction =
                currentInstruction

            currentInstruction is UserInteractionInstruction -> {
                // At an elevator lobby the view model restarts guidance right away without showing
                // the interaction card. Any other interaction re-enables camera following and
                // gestures and shows the card.
                if (currentInstruction.infrastructureType is ElevatorLobby) {
                    viewModel.triggerRestartAfterUserInteraction()
                } else {
                    isTrackUserLocationEnabled = true
                    trackUserLocationAgain()
                    isGestureDisabled = false
                    navigationInstruction = currentInstruction
                }
            }

            currentInstruction is MovingNavigationInstruction -> {
                // Must run before the assignment below, because it compares the new instruction
                // with the one currently stored.
                logInstructionIfItHasChanged(currentInstruction)
                navigationInstruction = currentInstruction
                // Gestures are disabled only on Transport; any other moving instruction turns them
                // back on.
                isGestureDisabled = currentInstruction.infrastructureType is Transport
            }
        }
    }

    /**
     * Compares with equals against the stored instruction, so a repeated emission of an equal
     * instruction is logged once. The write runs in the view lifecycle scope and is cancelled if
     * the view is destroyed first.
     */
    private fun logInstructionIfItHasChanged(currentInstruction: MovingNavigationInstruction) {
        if (currentInstruction != navigationInstruction) {
            val wrapper = MovingNavigationInstructionViewDataWrapper(currentInstruction)
            viewLifecycleOwner.lifecycleScope.launch {
                filesLogger.logNavigationInstruction(
                    wrapper.getSentence(requireContext()),
                    currentInstruction.instructionToTriggerAt
                )
            }
        }
    }

    /**
     * Shows a long toast and then navigates up; both NoLocationFoundInstruction and the Error
     * event end here.
     */
    private fun showErrorAndExit() {
        Toast.makeText(
            requireContext(),
            com.nordenor.evelity.coreui.R.string.navigation_generic_error,
            Toast.LENGTH_LONG
        ).show()
        leaveFragment()
    }

    /**
     * Fires on every emission where shouldRecompute is true.
     */
    private fun handleRecompute(state: NavigationMapViewState) {
        if (state.shouldRecompute) {
            viewModel.triggerResumeAfterDeviation()
        }
    }

    /**
     * The floor name is updated even when no user location is known yet.
     */
    private fun updateUserLocation(state: NavigationMapViewState) {
        currentFloorName = state.currentFloorName

        state.userLocation?.let {
            mapboxLocationProvider.updateLocation(
                location = it,
                currentInstructionHeading = state.currentInstruction.let { instruction ->
                    if (instruction is GuidanceNavigationInstruction) {
                        instruction.instructionToTriggerOnOrientation
                    } else {
                        null
                    }
                },
                locationAccuracyCorrected = state.locationAccuracyCorrected
            )
        }
    }

    /**
     * Nothing on the map changes until a user location exists, because the building level to show
     * comes from that location.
     */
    private fun updateMap(state: NavigationMapViewState) {
        val userLocation = state.userLocation
        if (userLocation == null) {
            return
        }
        if (state.shouldRedrawBuildingLevel) {
            mapView?.updateBuildingLayers(
                supportedSitesIdentifier = state.supportedSitesIdentifier,
                siteIdentifier = state.currentSiteIdentifier,
                level = userLocation.level
            )
            // Camera bounds are refreshed together with the building layers, so they follow site
            // or level changes.
            mapView?.updateCameraBehavior(cameraBounds = state.cameraBounds)
        }
        if (state.shouldUpdatePuck) {
            mapView?.updatePuck(requireContext(), state.isUserLocationAccurateEnough)
        }
    }

    /**
     * While the user has moved the map by hand, the bearing is left alone so the view does not
     * rotate under them.
     */
    private fun handleCameraBearing(instruction: NavigationInstruction?) {
        if (!isTrackUserLocationEnabled) return
        when (instruction) {
            is GuidanceNavigationInstruction -> updateCameraForOrientation(instruction.instructionToTriggerOnOrientation)
            is FirstNavigationInstruction -> updateCameraForOrientation(instruction.instructionToTriggerOnOrientation)
            else -> { /* no-op */ }
        }
    }

    /**
     * A null orientation leaves the current bearing unchanged.
     */
    private fun updateCameraForOrientation(orientation: Double?) {
        orientation?.let { mapView?.updateCameraBearing(it) }
    }

    /**
     * When both flags are set in one emission, the old roadmap is deleted before the new one is
     * drawn.
     */
    private fun handleRoadmap(state: NavigationMapViewState) {
        if (state.shouldCleanAnnotations) {
            cleanRoadmapAnnotations()
        }

        val userLocation = state.userLocation
        if (state.shouldRedrawRoadmap && userLocation != null) {
            // A non-moving instruction becomes null here and is passed to redrawRoadmap as null.
            val currentInstruction = state.currentInstruction as? MovingNavigationInstruction
            // Holds the user's building level, which redrawRoadmap receives.
            val androidId = userLocation.level
            // Returns early when the map or an annotation manager is missing, such as before
            // initializeMap has run.
            if (polylineAnnotationManager == null || pointAnnotationManager == null || circleAnnotationManager == null || mapView == null) {
                return
            }
            polylineAnnotationManager?.let { polylineAnnotationManager ->
                pointAnnotationManager?.let { pointAnnotationManager ->
                    circleAnnotationManager?.let { circleAnnotationManager ->
                        mapView?.let { mapView ->
                            mapView.redrawRoadmap(
                                requireContext(),
                                polylineAnnotationManager,
                                pointAnnotationManager,
                                circleAnnotationManager,
                                state.roadmap,
                                currentInstruction,
                                androidId,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Relies on onMapReady having already stored the MapView; with no view, no plugin, gesture
     * handler or annotation manager is set up on this start.
     */
    private fun initializeMap() {
        mapView?.let {
            it.disableUnusedPlugins()
            it.initializeLocationPlugin(mapboxLocationProvider, indicatorPositionListener)
            // Clearing the flag keeps later state emissions from turning following back on; only
            // the recenter button or a non-elevator user interaction instruction sets it again.
            it.initializeGestures(
                // Listen to gestures on the map.
                onGestureDetected = {
                    // Need to stop the position listener to avoid the camera going back to the user location.
                    isTrackUserLocationEnabled = false
                    stopTrackingUserLocation()
                },
            )

            initializeAnnotationManagers(it)
        }
    }

    /**
     * Each call replaces the fields with newly created managers on the given map.
     */
    private fun initializeAnnotationManagers(mapView: MapView) {
        polylineAnnotationManager = mapView.annotations.createPolylineAnnotationManager()
        pointAnnotationManager = mapView.annotations.createPointAnnotationManager()
        circleAnnotationManager = mapView.annotations.createCircleAnnotationManager()
    }

    /**
     * The fields keep their references after removal; initializeAnnotationManagers overwrites them
     * on the next start.
     */
    private fun removeAnnotationManagers(mapView: MapView) {
        polylineAnnotationManager?.let {
            mapView.annotations.removeAnnotationManager(it)
        }
        pointAnnotationManager?.let {
            mapView.annotations.removeAnnotationManager(it)
        }
        circleAnnotationManager?.let {
            mapView.annotations.removeAnnotationManager(it)
        }
    }

    /**
     * Used by the screen after a transport arrival; the view model restarts guidance, just as it
     * does at an elevator lobby.
     */
    internal fun onTransportArrivalResumeClick() {
        viewModel.triggerRestartAfterUserInteraction()
    }

    private fun cleanRoadmapAnnotations() {
        polylineAnnotationManager?.deleteAll()
        pointAnnotationManager?.deleteAll()
        circleAnnotationManager?.deleteAll()
    }

    /**
     * Opens the content list for the tapped point of interest, passing it as a navigation
     * argument.
     */
    internal fun onContentClick(poiWithContent: PointOfInterest) {
        findNavController().navigateSafely(
            this,
            NavigationMapFragmentDirections.actionNavigationMapFragmentToGeoLocatedContentListFragment(
                pointOfInterest = poiWithContent
            )
        )
    }

    /**
     * The instruction sentence is URI-encoded into the deep link format. Popping up to
     * navigationMapFragment inclusively removes this screen from the back stack, so Back from the
     * tour does not return to this guidance.
     */
    private fun navigateToTour(instruction: MovingNavigationInstruction) {
        val wrapper = MovingNavigationInstructionViewDataWrapper(instruction)
        val deeplinkUri = getString(
            com.nordenor.evelity.navigation.R.string.navigation_deeplink_map_tour_arrival_for_format,
            Uri.encode(wrapper.getSentence(requireContext()))
        ).toUri()
        findNavController().navigate(
            deeplinkUri,
            NavOptions.Builder()
                .setPopUpTo(com.nordenor.evelity.navigation.cartography.R.id.navigationMapFragment, inclusive = true)
                .build()
        )
    }

    /**
     * Goes back to the previous destination; the close button and showErrorAndExit both use this.
     */
    internal fun leaveFragment() {
        findNavController().navigateUp()
    }

    /**
     * Passes the same listener that stopTrackingUserLocation removes; does nothing while the map
     * is not ready.
     */
    private fun trackUserLocationAgain() {
        mapView?.let { it.trackLocation(positionListener = indicatorPositionListener) }
    }

    /**
     * Paired with trackUserLocationAgain through the shared listener instance.
     */
    private fun stopTrackingUserLocation() {
        mapView?.let { it.stopTrackingLocation(positionListener = indicatorPositionListener) }
    }

    /**
     * Kept on for the whole guidance session; the flag is cleared in onDestroy.
     */
    private fun keepScreenOn() {
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun stopKeepingScreenOn() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Sends two analytics events: guidance launched, and whether a screen reader is on.
     */
    private fun sendAnalytics() {
        viewModel.sendNavigationEvent(TrackGuidanceEventUseCase.EventTrackingNavigationState.Launched)
        viewModel.sendSettingsEvent(hasScreenReader = requireContext().isScreenReaderOn())
    }

    /**
     * Tells the view model to continue after the user dismisses the start warning dialog.
     */
    internal fun onStartWarningDialogDismiss() {
        viewModel.resumeAfterStartWarning()
    }
}
