/*
 * Displays a route as a list of navigation instructions and lets the user start navigation, switch
 * the level of detail, or save the destination as a favorite. When the view is created, the
 * fragment builds the adapter, asks the view model to prepare the roadmap, and then collects two
 * flows bound to the view lifecycle. One flow carries one-shot events that open a dialog or move
 * to another screen. The other carries a view state that chooses between the loading indicator,
 * the instruction list and an error message. Button taps are passed on to view model methods, and
 * the adapter reference is cleared when the view is destroyed.
 */
package com.nordenor.evelity.presentation.scenario.roadmap

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.R
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R as coreUiR
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.base.viewBinding
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.hide
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.coreui.extensions.show
import com.nordenor.evelity.databinding.FragmentRoadmapBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoadmapFragment : Fragment(R.layout.fragment_roadmap) {

    private val viewBinding: FragmentRoadmapBinding by viewBinding(FragmentRoadmapBinding::bind)
    /**
     * Only navigationFrom is read from these arguments, and it is handed on unchanged to every
     * destination reached from the event flow.
     */
    private val roadmapFragmentArgs: RoadmapFragmentArgs by navArgs()
    private val viewModel: RoadmapViewModel by viewModel()
    private val dialogComponent: DialogComponent by inject()

    /**
     * Nullable so the reference can be dropped in onDestroyView, because the fragment instance can
     * outlive its view.
     */
    private var roadmapAdapter: RoadmapAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // The error text starts hidden and appears only once a loaded state arrives with too few
        // instructions.
        viewBinding.textviewFragmentRoadmapError.hide()
        // Runs before initViewModel so the adapter exists when the first state is collected; if
        // roadmapAdapter were still null, setRoadmap would be skipped silently through the safe
        // call.
        initRecycler()
        initViewModel()
        setupClickListeners()
    }

    private fun initViewModel() {
        // Called on every onViewCreated, so the roadmap is prepared again each time the view is
        // rebuilt, for example after returning from the back stack.
        viewModel.prepareRoadmap()

        checkVisibilityForNavigationButton()

        // Underline the details toggle
        viewBinding.textviewFragmentRoadmapHideDetails.paintFlags =
            viewBinding.textviewFragmentRoadmapHideDetails.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Each event maps to exactly one action: FavoriteAdded opens a dialog, and the four Go
        // events each navigate to one destination.
        viewModel.eventsFlow.collectOnLifecycle(
            viewLifecycleOwner
        ) { event ->
            when (event) {
                RoadmapViewModel.RoadmapEvent.FavoriteAdded -> dialogComponent.displayAddToFavoritesDialog(requireActivity())
                RoadmapViewModel.RoadmapEvent.GoToNavigation -> {
                    findNavController().navigateSafely(
                        this@RoadmapFragment,
                        RoadmapFragmentDirections.actionRoadmapFragmentToHapticWarning(roadmapFragmentArgs.navigationFrom)
                    )
                }

                RoadmapViewModel.RoadmapEvent.GoToHeadingOnboarding -> {
                    findNavController().navigateSafely(
                        this@RoadmapFragment,
                        RoadmapFragmentDirections.actionRoadmapFragmentToOnboardingHeadingFragment(roadmapFragmentArgs.navigationFrom)
                    )
                }

                RoadmapViewModel.RoadmapEvent.GoToInfrastructureOnboarding -> {
                    findNavController().navigateSafely(
                        this@RoadmapFragment,
                        RoadmapFragmentDirections.actionRoadmapFragmentToOnboardingInfraFragment(roadmapFragmentArgs.navigationFrom)
                    )
                }

                RoadmapViewModel.RoadmapEvent.GoToNavigationMap -> {
                    findNavController().navigateSafely(
                        this@RoadmapFragment,
                        RoadmapFragmentDirections.actionRoadmapFragmentToNavigationMapFragment(roadmapFragmentArgs.navigationFrom)
                    )
                }
            }
        }

        // The favorite button, the detail label, and the choice between loading, list and error
        // are all reapplied on every emitted state.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            when (state.favoriteState) {
                RoadmapViewModel.FavoriteState.NOT_ADDED -> showAddToFavoriteButton()
                RoadmapViewModel.FavoriteState.ALREADY_ADDED -> hideAddToFavoriteButton()
                else -> {}
            }

            // The label names what the next tap will do, so SIMPLE shows the show-details text and
            // DETAILS shows the hide-details text, with the same text placed in the content
            // description template.
            when (state.roadmapListState) {
                RoadmapViewModel.RoadmapListState.SIMPLE -> {
                    viewBinding.textviewFragmentRoadmapHideDetails.text =
                        getString(coreUiR.string.roadmap_button_show_details).also {
                            viewBinding.textviewFragmentRoadmapHideDetails.contentDescription = getString(
                                coreUiR.string.all_button_content_description_single_data,
                                it
                            )
                        }
                }

                RoadmapViewModel.RoadmapListState.DETAILS -> {
                    viewBinding.textviewFragmentRoadmapHideDetails.text =
                        getString(coreUiR.string.roadmap_button_hide_details).also {
                            viewBinding.textviewFragmentRoadmapHideDetails.contentDescription = getString(
                                coreUiR.string.all_button_content_description_single_data,
                                it
                            )
                        }
                }
            }

            if (state.isLoading)
                showLoading()
            else {
                // Fewer than two instructions counts as no usable route, so an empty list or a
                // single instruction shows the error instead of the list.
                if (state.instructions.size >= 2)
                    showRoadmap(state.instructions)
                else showError(state.areAllInfrastructuresEnabled)
            }
        }
    }

    private fun setupClickListeners() {
        viewBinding.buttonFragmentRoadmapStartNavigation.setOnClickListener {
            viewModel.startNavigation()
        }

        viewBinding.textviewFragmentRoadmapHideDetails.setOnClickListener {
            viewModel.toggleState()
        }

        // Set once here because the favorites label never changes, unlike the details toggle,
        // whose description is updated from the view state.
        viewBinding.textviewFragmentRoadmapAddToFavorites.contentDescription = getString(
            coreUiR.string.all_button_content_description_single_data,
            getString(coreUiR.string.roadmap_button_add_to_favorite)
        )
        viewBinding.textviewFragmentRoadmapAddToFavorites.setOnClickListener {
            viewModel.addDestinationToFavorites()
        }
    }

    /**
     * The start button is hidden when isManuallySet returns true and shown otherwise.
     */
    private fun checkVisibilityForNavigationButton() {
        if (viewModel.isManuallySet())
            viewBinding.buttonFragmentRoadmapStartNavigation.hide()
        else viewBinding.buttonFragmentRoadmapStartNavigation.show()
    }

    private fun showAddToFavoriteButton() {
        viewBinding.textviewFragmentRoadmapAddToFavorites.show()
    }

    private fun hideAddToFavoriteButton() {
        viewBinding.textviewFragmentRoadmapAddToFavorites.hide()
    }

    private fun initRecycler() {
        roadmapAdapter = RoadmapAdapter()
        viewBinding.recyclerFragmentRoadmapInstructions.adapter = roadmapAdapter
    }

    private fun showLoading() {
        viewBinding.fragmentRoadmapLoading.show()
        viewBinding.fragmentRoadmapContent.hide()
    }

    private fun showRoadmap(
        instructionList: List<MovingNavigationInstructionViewDataWrapper>
    ) {
        viewBinding.textviewFragmentRoadmapError.hide()
        viewBinding.recyclerFragmentRoadmapInstructions.show()
        viewBinding.textviewFragmentRoadmapHideDetails.show()
        viewBinding.fragmentRoadmapLoading.hide()
        viewBinding.fragmentRoadmapContent.show()
        // Needed because showError hides the start button, so a state that moves from error back
        // to a list would otherwise leave the button hidden even when navigation is allowed.
        checkVisibilityForNavigationButton()
        roadmapAdapter?.setRoadmap(instructionList)
    }

    private fun showError(areAllInfrastructuresEnabled: Boolean) {
        viewBinding.recyclerFragmentRoadmapInstructions.hide()
        viewBinding.textviewFragmentRoadmapHideDetails.hide()
        viewBinding.buttonFragmentRoadmapStartNavigation.hide()
        viewBinding.fragmentRoadmapLoading.hide()
        viewBinding.fragmentRoadmapContent.show()
        // When areAllInfrastructuresEnabled is true, the plain no-route message is shown; when it
        // is false, the message also asks the user to check the infrastructure settings.
        viewBinding.textviewFragmentRoadmapError.setText(
            if (areAllInfrastructuresEnabled) coreUiR.string.roadmap_error_no_route
            else coreUiR.string.roadmap_error_no_route_check_infrastructure
        )
        viewBinding.textviewFragmentRoadmapError.show()
    }

    override fun onDestroyView() {
        // Releases the adapter together with the view; initRecycler creates a fresh one the next
        // time the view is created.
        roadmapAdapter = null
        super.onDestroyView()
    }
}
