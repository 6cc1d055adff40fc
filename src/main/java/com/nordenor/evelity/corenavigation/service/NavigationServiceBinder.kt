/*
 * Empty binder handed to clients by NavigationService; it declares no methods.
 */
package com.nordenor.evelity.corenavigation.service

import android.os.Binder

class NavigationServiceBinder : Binder()
