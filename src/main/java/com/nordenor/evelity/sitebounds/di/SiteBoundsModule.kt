/*
 * Registers, as Koin singletons, the geometry calculators, the area detector, the site-bounds use
 * cases, the database mapper and the repository, then merges them into one module list. The
 * repository draws on the mapper and detector, the find use case reads the repository, and the
 * require use case wraps the find use case.
 */
package com.nordenor.evelity.sitebounds.di

import com.nordenor.evelity.domain.boundary.SiteBoundsRepository
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase
import com.nordenor.evelity.sitebounds.core.boundary.CoordinatesWithinAreaDetector
import com.nordenor.evelity.sitebounds.core.computation.DotCalculator
import com.nordenor.evelity.sitebounds.core.computation.VectorCalculator
import com.nordenor.evelity.sitebounds.core.computation.VectorsAndDotsCoordinatesWithinAreaDetector
import com.nordenor.evelity.sitebounds.data.DefaultSiteBoundsRepository
import com.nordenor.evelity.sitebounds.data.SiteBoundsDbDataMapper
import org.koin.dsl.module

val computationModule = module {
    single { VectorCalculator() }
    single { DotCalculator() }
    // Bound as the interface type, so lookups must request CoordinatesWithinAreaDetector rather
    // than the concrete class.
    single<CoordinatesWithinAreaDetector> {
        VectorsAndDotsCoordinatesWithinAreaDetector(vectorCalculator = get(), dotCalculator = get())
    }
}

val useCaseModule = module {
    // The getSiteByIdUseCase, crashLogger and siteBoundsDao lookups resolve from other modules
    // loaded alongside this one.
    single {
        FindSiteInsideBoundsUseCase(
            siteBoundsRepository = get(),
            getSiteByIdUseCase = get(),
        )
    }
    single {
        RequireSiteInsideBoundsUseCase(
            findSiteInsideBoundsUseCase = get(),
            crashLogger = get(),
        )
    }
}

val mapperModule = module {
    single { SiteBoundsDbDataMapper() }
}


val repositoryModule = module {
    single<SiteBoundsRepository> {
        DefaultSiteBoundsRepository(
            siteBoundsDao = get(),
            siteBoundsDbDataMapper = get(),
            coordinatesWithinAreaDetector = get(),
        )
    }
}

/**
 * Module order here is irrelevant, because Koin resolves each get() lazily at first use.
 */
val siteBoundsModule = computationModule + useCaseModule + mapperModule + repositoryModule
