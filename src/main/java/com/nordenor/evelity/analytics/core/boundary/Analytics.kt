/*
 * Declares the tracking contract the use cases call: an event kind plus a map of nullable property
 * values.
 */
package com.nordenor.evelity.analytics.core.boundary

interface Analytics {

    enum class Event {
        Guidance,
        AddFavorite,
        Settings,
        Recompute,
        ;
    }

    fun start(analyticsKey: String)

    fun track(event: Event, propertiesMap: Map<String, Any?>)

    fun retrieveAnonymousId(): String
}
