package com.nordenor.evelity.corenavigation.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Keeps the [NavigationService] bound while a guidance runs: bound, it goes to the foreground with the guidance
 * notification, which opens the binding activity; unbound, it stops. Binding again while bound does nothing.
 */
class NavigationServiceConnection : ServiceConnection {
    private var boundContext: Context? = null

    fun bind(activity: Activity) {
        if (boundContext != null) return
        val intent = Intent(activity, NavigationService::class.java)
            .putExtra(NavigationService.NOTIFICATION_INTENT_CLASS_EXTRA, activity.javaClass)
        if (activity.bindService(intent, this, Context.BIND_AUTO_CREATE)) boundContext = activity
    }

    fun unbind() {
        boundContext?.unbindService(this)
        boundContext = null
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) = Unit

    override fun onServiceDisconnected(name: ComponentName?) = Unit
}
