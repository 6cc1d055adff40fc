/*
 * Registers one shared Analytics instance for Koin injection, built as SegmentAnalytics from the
 * Android application context.
 */
package com.nordenor.evelity.analytics.di

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.analytics.data.SegmentAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val analyticsModule = module {
    single<Analytics> { SegmentAnalytics(context = androidContext()) }
}
