/*
 * Assembles the Koin module lists for the full presentation set and for the instrumentation-test
 * set.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.userpreferences.di.dataStoreModule
import org.koin.core.module.Module

val presentationModule: List<Module> = appModule + viewModelModule + navigationModule + dataStoreModule

/**
 * Same as presentationModule except dataStoreModule, so these tests get none of its bindings.
 */
val instrumentationTestsModule: List<Module> = appModule + viewModelModule + navigationModule
