/*
 * Rewrites sentence text before the readers speak it. Each entry of replacedToSubstitute is
 * applied in map order, with case-insensitive matching.
 */
package com.nordenor.evelity.corenavigation.speaker

import com.nordenor.evelity.corenavigation.boundary.Interpreter

class EvelityInterpreter : Interpreter {

    override fun interpret(text: String): String {
        var result: String = text
        replacedToSubstitute.forEach {
            if (result.contains(it.key, true)) {
                // Every match takes the value's casing, so "rue castellane" becomes "rue
                // Casstellane" and "1 bande" becomes "Une bande".
                result = result.replace(it.key, it.value, true)
            }
        }
        return result
    }

    companion object {
        val replacedToSubstitute = mapOf(
            "Castellane" to "Casstellane",
            "1 Bande" to "Une bande"
        )
    }
}
