package com.brabevel.core.map.helpers.extensions

// Stand-in for the com.brabevel SDK's view helpers (not available).

import android.view.View

fun View.setViewVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
