/*
 * Extends NaoServiceManager without overriding or adding any members.
 */
package com.nordenor.evelity.data.services

import com.polestar.naosdk.managers.NaoServiceManager

class LocationService : NaoServiceManager()
