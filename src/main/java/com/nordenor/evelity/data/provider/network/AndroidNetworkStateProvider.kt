/*
 * Reports whether the active network claims internet capability, and answers false when there is
 * no connectivity service or no active network.
 */
package com.nordenor.evelity.data.provider.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.nordenor.evelity.core.boundary.NetworkStateProvider

/**
 * Asks the connectivity manager whether the active network reaches the internet.
 */
class AndroidNetworkStateProvider(private val context: Context) : NetworkStateProvider {

    override fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // This flag only says the network claims internet access, not that the access was
        // validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
