/*
 * Implements Analytics on Segment's Android client. start builds a client from the given key and
 * registers it as Segment's singleton. track copies the properties into Segment Properties, sets
 * the "ip" context to a fixed value and sends the event under a mapped name. start must run before
 * track or retrieveAnonymousId, because the lateinit client is assigned only there.
 */
package com.nordenor.evelity.analytics.data

import android.content.Context
import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.segment.analytics.Options
import com.segment.analytics.Properties

const val SEGMENT_OPTION_IP_KEY = "ip"

// Anonymization of the IP address sent to Segment
const val SEGMENT_OPTION_IP_VALUE = "0.0.0.0"

class SegmentAnalytics(
    private val context: Context,
) : Analytics {

    /**
     * Before start is called, any access to this field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analytics: com.segment.analytics.Analytics

    override fun start(analyticsKey: String) {
        analytics = com.segment.analytics.Analytics.Builder(context, analyticsKey)
            .build()

        com.segment.analytics.Analytics.setSingletonInstance(analytics)
    }

    override fun track(
        event: Analytics.Event,
        propertiesMap: Map<String, @JvmWildcard Any?>
    ) {
        // Entries are copied one by one, so null values are passed on as they are.
        val properties = Properties().apply {
            propertiesMap.forEach { (key, value) ->
                putValue(key, value)
            }
        }

        // A fresh Options is built for every event, so each event carries the fixed IP value.
        val options = Options().putContext(SEGMENT_OPTION_IP_KEY, SEGMENT_OPTION_IP_VALUE)

        analytics.track(getEvent(event), properties, options)
    }

    override fun retrieveAnonymousId(): String {
        return analytics.analyticsContext.traits().anonymousId()
    }

    /**
     * These strings are the event names Segment receives, so renaming one changes how later events
     * are grouped there.
     */
    private fun getEvent(event: Analytics.Event): String {
        return when (event) {
            Analytics.Event.Guidance -> "GuidanceEvent"
            Analytics.Event.AddFavorite -> "FavoriteEvent"
            Analytics.Event.Settings -> "SettingsEvent"
            Analytics.Event.Recompute -> "RecomputeEvent"
        }
    }
}
