/*
 * Builds SettingsPlaceViewModel by hand from real place use cases over fake repositories, so the
 * ordering by distance is checked without launching the app. The fake places repository returns
 * three places and a current place, and the fake location repository returns a fixed position.
 * GetAllPlacesByDistanceUseCase combines them with HaversineDistanceCalculator. After getPlace the
 * main looper is idled so the queued work finishes before the view state is read.
 */
package com.nordenor.evelity.presentation

import android.os.Looper
import com.nordenor.evelity.coreui.helper.buildPreviewPlaceParameters
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.computation.HaversineDistanceCalculator
import com.nordenor.evelity.domain.model.Coordinates
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.usecase.location.StopLocationUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesByDistanceUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.presentation.scenario.settings.place.SettingsPlaceViewModel
import com.nordenor.evelity.presentation.scenario.settings.place.SettingsPlaceViewModel.SettingsPlaceViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClosestPlacesTest {

    /**
     * Only the label, given as both the first and the fourth argument, and the georeference point
     * vary. The point may be null and is copied into the preview parameters, and the other fields
     * are empty strings, zeros and null.
     */
    private fun place(label: String, georeference: Coordinates?) = Place(
        label, "", "", label, 0, "", 0, buildPreviewPlaceParameters().copy(georeferencePoint = georeference), null
    )

    @Test
    fun placesAreListedClosestFirstThoseWithoutPositionLast() {
        val nowhere = place("Nowhere", null)
        val far = place("Far", Coordinates(48.02, 2.0))
        val near = place("Near", Coordinates(48.001, 2.0))
        // fake maps method names to what they return. retrievePlaces gives the places in an order
        // other than the expected one, so the sorting is what puts them right.
        val places = fake<PlacesRepository>(
            "retrievePlaces" to listOf(nowhere, far, near),
            "getCurrentPlace" to far,
        )
        // The user stands at 48.0, 2.0, on the same meridian as both placed points and south of
        // them.
        val here = fake<LocationRepository>("awaitLastLocation" to Location(48.0, 2.0, 0, siteUuid = ""))
        val viewModel = SettingsPlaceViewModel(
            GetAllPlacesByDistanceUseCase(GetAllPlacesUseCase(places), HaversineDistanceCalculator(), here),
            GetCurrentPlaceUseCase(places),
            SetCurrentPlaceUseCase(places),
            StopLocationUseCase(fake<LocationProvider>()),
            SetCheckUserStillOnSiteOnStartupUseCase(fake<UserPreferenceRepository>()),
        )

        viewModel.getPlace()
        // Runs the main-looper tasks queued by getPlace so the view state below is final.
        shadowOf(Looper.getMainLooper()).idle()

        val found = viewModel.viewState.value as SettingsPlaceViewState.PlaceFound
        // The selected place stays the repository's current place (Far), not the closest one.
        assertEquals(far, found.selectedPlaceAndPlaceList.first)
        assertEquals(listOf("Near", "Far", "Nowhere"), found.selectedPlaceAndPlaceList.second.map { it.place.label })
        // 0.001 degree of latitude is about 111 m and 0.02 degree about 2224 m, so Near precedes
        // Far. Nowhere has no point, so its distance is null and it comes last.
        assertEquals(listOf(111, 2224, null), found.selectedPlaceAndPlaceList.second.map { it.distance })
    }
}
