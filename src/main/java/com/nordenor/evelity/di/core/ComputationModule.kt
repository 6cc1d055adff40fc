package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.computation.HaversineDistanceCalculator
import org.koin.dsl.module

/**
 * Every DistanceCalculator lookup resolves to one shared HaversineDistanceCalculator instance.
 */
val computationModule = module {
    // Provide the HaversineDistanceCalculator implementation as a singleton for the DistanceCalculator interface
    single<DistanceCalculator> { HaversineDistanceCalculator() }
}
