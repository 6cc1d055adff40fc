package com.nordenor.evelity.domain.model

/**
 * Per-site settings kept as one value. Being a data class, equal fields make equal instances, and
 * copy() can change a single threshold. The elapsed-time thresholds are in seconds. mapIdentifier
 * may be null.
 */
data class SiteParameters(

    // UI
    val type: SiteType,
    val mapIdentifier: String?,

    // PosLoc
    val validationDistanceThreshold: Double, // distance to destination under which the user is considered to have arrived
    val errorDistanceThreshold: Double, // distance to the closest path over which the user is considered off path to destination
    val cumulatedErrorsThreshold: Int, // number of consecutives errors above which an error sound is played
    val locationAccuracyThreshold: Double, // beyond this threshold, hard checks are applied
    val locationCalibrationTime: Double, // seconds
    val displayFullLevelName: Boolean, // display full level name or just a number in UI
    val inSoftErrorElapsedTimeThreshold: Double, // seconds
    val inHardErrorElapsedTimeThreshold: Double, // seconds
    val firstInstructionDistanceThreshold: Double, // distance threshold to say "goodluck, first move is ..." and remove welcome message
    val minimalAccuracyToDisplay: Double, // beyond this threshold, we do not display user prompt (but still compute user position)
    val minimalAccuracyForPuckDisplay: Double // beyond this threshold, we do not display the user puck
)
