/*
 * Lists the POI categories of a site for picking a departure or arrival place, then opens the POI
 * list for the chosen category. onViewCreated attaches the adapter and asks the view model to load
 * categories for the siteId and direction flag from the navigation arguments. It then collects
 * viewState. On Success it titles the toolbar with the site label, wraps and renames each
 * category, sorts them and moves the access category to the top. Tapping a row navigates with the
 * same siteId and flag.
 */
package com.nordenor.evelity.presentation.scenario.selectpoicategory

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.base.viewBinding
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.databinding.FragmentSelectPoiCategoryBinding
import com.nordenor.evelity.domain.model.PoiCategory
import com.nordenor.evelity.presentation.wrapper.PoiCategoryViewDataWrapper
import com.nordenor.evelity.utils.sortAlphabetically
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectPoiCategoryFragment : Fragment(R.layout.fragment_select_poi_category) {

    private val selectPoiCategoryViewModel: SelectPoiCategoryViewModel by viewModel()

    private val viewBinding: FragmentSelectPoiCategoryBinding by viewBinding(FragmentSelectPoiCategoryBinding::bind)
    /**
     * This is nullable because onDestroyView clears it, so later uses go through ?.
     */
    private var selectPoiCategoryAdapter: SelectPoiCategoryAdapter? = null

    private val selectPoiCategoryFragmentArgs: SelectPoiCategoryFragmentArgs by navArgs()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        selectPoiCategoryAdapter = SelectPoiCategoryAdapter()
        viewBinding.fragmentSelectPoiCategoryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.fragmentSelectPoiCategoryRecyclerView.adapter = selectPoiCategoryAdapter

        selectPoiCategoryViewModel.retrievePoiCategory(
            selectPoiCategoryFragmentArgs.siteId,
            selectPoiCategoryFragmentArgs.isDeparturePoiSelection
        )

        // Set before viewState is collected, and rows are only bound after updateList runs in that
        // collector, so no row gets the default empty listener.
        selectPoiCategoryAdapter?.clickListener = ::navigateToPoiList

        selectPoiCategoryViewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            when (viewState) {
                SelectPoiCategoryViewModel.PoiCategoryViewState.Error -> {
                    // Nothing is displayed for this state
                }
                SelectPoiCategoryViewModel.PoiCategoryViewState.Loading -> {
                    // Nothing is displayed for this state
                }
                is SelectPoiCategoryViewModel.PoiCategoryViewState.Success -> {
                    viewBinding.toolbar.title = viewState.site.label

                    val poiCategories = viewState.poiCategories
                        .map { PoiCategoryViewDataWrapper(it) }

                    // The order matters: sorting first and then applying prioritizeAccess leaves
                    // the remaining categories alphabetical, with the access category first.
                    selectPoiCategoryAdapter?.updateList(poiCategories
                        .map {it.updateName(requireContext())}
                        .sortAlphabetically()
                        .prioritizeAccess()
                    )

                    viewBinding.fragmentDestinationMainText.text = getDepartureOrArrivalText()
                    // The spoken description counts viewState.poiCategories, the source list taken
                    // before the mapping and sorting.
                    viewBinding.fragmentDestinationMainText.contentDescription =
                        getDepartureOrArrivalContentDescription(viewState.poiCategories.size)
                }
            }
        }
    }

    /**
     * Moves the first category flagged isAccess to index 0 and keeps the others in their order. If
     * none is flagged, the list is returned as is. For example, [Bus, Access, Car] becomes
     * [Access, Bus, Car].
     */
    private fun List<PoiCategory>.prioritizeAccess(): List<PoiCategory> {
        val access = firstOrNull { poiCategory -> poiCategory.isAccess } ?: return this

        // toMutableList makes a copy, so the list passed in is left unchanged.
        return toMutableList().apply {
            remove(access)
            add(0, access)
        }
    }


    /**
     * Chooses the departure or arrival subtitle from the navigation flag.
     */
    private fun getDepartureOrArrivalText(): String {
        return if (isDeparture()) {
            getString(com.nordenor.evelity.coreui.R.string.poi_category_subtitle_departure)
        } else {
            getString(com.nordenor.evelity.coreui.R.string.poi_category_subtitle_arrival)
        }
    }

    /**
     * Inserts the category count into the chosen format string; for example, 5 categories puts 5
     * into the departure or arrival description.
     */
    private fun getDepartureOrArrivalContentDescription(numberOfKindOfPlaces: Int): String {
        return if (isDeparture()) {
            getString(
                com.nordenor.evelity.coreui.R.string.poi_category_subtitle_departure_content_description,
                numberOfKindOfPlaces
            )
        } else {
            getString(
                com.nordenor.evelity.coreui.R.string.poi_category_subtitle_arrival_content_description,
                numberOfKindOfPlaces
            )
        }
    }

    /**
     * Passes on the same siteId and isDeparturePoiSelection, so the POI list opens with the site
     * and direction this screen received, along with the tapped category.
     */
    fun navigateToPoiList(poiCategory: PoiCategory) {
        findNavController().navigateSafely(
            this,
            SelectPoiCategoryFragmentDirections.actionSelectPoiCategoryFragmentToSelectPoiFragment(
                selectPoiCategoryFragmentArgs.siteId,
                poiCategory,
                selectPoiCategoryFragmentArgs.isDeparturePoiSelection
            )
        )
    }


    override fun onDestroyView() {
        // Clears the adapter reference before super, so the fragment holds no adapter once the
        // view is destroyed.
        selectPoiCategoryAdapter = null
        super.onDestroyView()
    }

    private fun isDeparture() = selectPoiCategoryFragmentArgs.isDeparturePoiSelection

}
