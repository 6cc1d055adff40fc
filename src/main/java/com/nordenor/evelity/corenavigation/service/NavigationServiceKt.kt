/*
 * Channel id and notification title used by NavigationService's foreground notification.
 */
package com.nordenor.evelity.corenavigation.service

internal const val CHANNEL_ID = "ForegroundServiceChannel"

internal const val APP_NAME = "Evelity"
