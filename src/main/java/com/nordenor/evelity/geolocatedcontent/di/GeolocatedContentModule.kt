/*
 * Registers the geolocated content feature with Koin as one exported module holding view models, a
 * use case, a repository and a mapper. Each get() resolves when Koin first builds its owner, so
 * outside dependencies such as the DAO and the BASE_URL value must come from a module loaded
 * alongside, or that build fails.
 */
package com.nordenor.evelity.geolocatedcontent.di

import com.nordenor.evelity.domain.boundary.GeoLocatedContentRepository
import com.nordenor.evelity.domain.boundary.LocaleProvider
import com.nordenor.evelity.geolocatedcontent.core.usecase.GetNextContentIfAvailableUseCase
import com.nordenor.evelity.geolocatedcontent.data.database.GeoLocatedContentDbEntityDataMapper
import com.nordenor.evelity.geolocatedcontent.data.repository.DefaultGeoLocatedContentRepository
import com.nordenor.evelity.geolocatedcontent.presentation.detail.GeoLocatedContentDetailViewModel
import com.nordenor.evelity.geolocatedcontent.presentation.list.GeoLocatedContentListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each viewModel definition yields an instance scoped to its screen's ViewModelStore rather than
 * an app-wide one.
 */
private val viewModelModule = module {
    viewModel {
        GeoLocatedContentDetailViewModel(
            getAuthTokenUseCase = get(),
            getNextContentIfAvailableUseCase = get(),
        )
    }
    viewModel {
        GeoLocatedContentListViewModel(
            getAuthTokenUseCase = get(),
        )
    }
}

private val useCaseModule = module {
    single {
        GetNextContentIfAvailableUseCase(
            geoLocatedContentRepository = get(),
        )
    }
}

private val repositoryModule = module {
    // Bound to the interface type, so asking Koin for DefaultGeoLocatedContentRepository itself
    // would not resolve.
    single<GeoLocatedContentRepository> {
        // apiBaseUrl takes only the definition registered under the BASE_URL qualifier.
        DefaultGeoLocatedContentRepository(
            geoLocatedContentDao = get(),
            geoLocatedContentDbEntityDataMapper = get(),
            apiBaseUrl = get(named("BASE_URL")),
            localeProvider = get<LocaleProvider>(),
        )
    }
}

private val mapperModule = module {
    // single keeps one mapper instance, which the repository receives through get().
    single {
        GeoLocatedContentDbEntityDataMapper()
    }
}

// Declared last so the modules above are initialized before being combined.
val geolocatedContentModule = viewModelModule +
    useCaseModule +
    repositoryModule +
    mapperModule
