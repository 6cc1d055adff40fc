package com.nordenor.evelity

/**
 * This is a class to declare constants on app level
 */
class AppConstants {

    companion object {
        /**
         * Compile-time constant, so it can also be used inside annotation arguments.
         */
        const val PLACEHOLDER_DATABASE_NAME: String = "site.db"
    }

}
