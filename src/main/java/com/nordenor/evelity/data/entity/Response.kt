/*
 * Outcome of an operation: success, error, or no internet connection.
 */
package com.nordenor.evelity.data.entity

enum class Response {
    Success,
    Error,
    NoInternet
}
