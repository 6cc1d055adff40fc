/*
 * Combines the use-case, computation and domain Koin modules into one list.
 */
package com.nordenor.evelity.di.core

val coreModule = useCaseModule + computationModule + domainModule
