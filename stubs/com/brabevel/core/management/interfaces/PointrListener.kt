package com.brabevel.core.management.interfaces

// Stand-in for the com.brabevel positioning SDK's state listener (not available).

import com.brabevel.core.management.Pointr

interface PointrListener {
    fun onStateUpdated(state: Pointr.State?)
}
