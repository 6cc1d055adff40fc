package com.nordenor.evelity.corenavigation.boundary

/**
 * Single-method string-to-string transformation, documented on interpret.
 */
interface Interpreter {

    /**
     * @param text The text to interpret.
     *
     * @return The interpreted text.
     */
    fun interpret(text: String): String
}
