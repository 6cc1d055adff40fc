/*
 * Merges the mapper, repository, provider, DAO and API Koin modules into one list.
 */
package com.nordenor.evelity.di.data

val dataModule = mapperModule.plus(repositoryModule)
    .plus(providerModule)
    .plus(daoModule)
    .plus(apiModule)
