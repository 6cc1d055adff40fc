/*
 * Empty subclass of the NAO SDK service manager, given to NAOLocationHandle as its service class.
 */
package com.nordenor.evelity.data.provider.location

import com.polestar.naosdk.managers.NaoServiceManager

class NAOService : NaoServiceManager()
