package com.brabevel.core.management.models

// Stand-in for the com.brabevel positioning SDK's floor level (not available).
data class Level(val index: Int)
