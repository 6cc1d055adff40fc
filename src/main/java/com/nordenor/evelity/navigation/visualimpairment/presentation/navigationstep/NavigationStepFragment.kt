/*
 * Shows a screen listing navigation instructions under a toolbar with a close icon. On view
 * creation the fragment asks the view model to build the steps for the location passed in its
 * navigation arguments. It then collects the view model state on the view lifecycle. Each
 * instruction is wrapped and stored in Compose state, and NavigationStepView recomposes from that
 * state.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle

import org.koin.androidx.viewmodel.ext.android.viewModel

class NavigationStepFragment : BaseFragmentLegacy() {

    // Koin
    private val viewModel: NavigationStepViewModel by viewModel()
    private val navigationStepFragmentArgs: NavigationStepFragmentArgs by navArgs()

    // ViewState
    private var instructionList: List<MovingNavigationInstructionViewDataWrapper> by mutableStateOf(emptyList())

    @Composable
    override fun ComposeView() {
        BaseToolbarScreen(
            title = "",
            navigationIcon = R.drawable.ic_close,
            onNavigationClick = {
                if (isAdded) {
                    // The isAdded check stops a late click on a detached fragment from reaching
                    // findNavController, which throws when no NavController can be found.
                    findNavController().navigateUp()
                }
            }
        ) {
            NavigationStepView(instructionList)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This call runs again each time the view is recreated, such as on return from the back
        // stack.
        viewModel.showNavigationStep(navigationStepFragmentArgs.currentLocation)

        // Assigning instructionList here recomposes NavigationStepView, because the property is
        // backed by mutableStateOf.
        viewModel.viewState.collectOnLifecycle(
            viewLifecycleOwner,
        ) { viewState ->
            instructionList =
                viewState.instructionList.map(::MovingNavigationInstructionViewDataWrapper)
        }
    }
}
