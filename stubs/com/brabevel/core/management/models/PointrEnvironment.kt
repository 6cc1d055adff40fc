package com.brabevel.core.management.models

// Stand-in for the com.brabevel positioning SDK's environment choice (not available).
enum class PointrEnvironment {
    PROD,
    QA,
}
