/*
 * The three outcomes a DeviationDetector reports: none, deviation, fog-area deviation.
 */
package com.nordenor.evelity.corenavigation.boundary

enum class DeviationDetectorState {
    NoDeviation,
    Deviation,
    FogAreaDeviation,
}
