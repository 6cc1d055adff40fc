/*
 * The three direction states that NavigationLogger.logDeviationState takes: right, wrong, fog
 * area.
 */
package com.nordenor.evelity.corenavigation.boundary

enum class Direction { RightDirection, WrongDirection, FogArea }
