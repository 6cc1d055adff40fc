/*
 * Koin module registering the two database mappers as singletons; PoiDBDataMapper gets its one
 * dependency from the container.
 */
@file:JvmName("DatabaseModuleKt")

package com.nordenor.evelity.database.di

import com.nordenor.evelity.database.mapper.FloorDbDataMapper
import com.nordenor.evelity.database.mapper.PoiDBDataMapper
import org.koin.dsl.module

val databaseModule = module {
    single { PoiDBDataMapper(get()) }
    single { FloorDbDataMapper() }
}
