/*
 * Calls the block with both values only when neither is null; otherwise returns null.
 */
package com.nordenor.evelity.utils

fun <T, U, V> safeLet(objA: T?, objB: U?, let: (T, U) -> V): V? {
    return when {
        // A null result from the block looks the same as a missing input.
        objA != null && objB != null -> let(objA, objB)
        else -> null
    }
}
