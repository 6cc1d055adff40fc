package com.nordenor.evelity.network.data.oauth

/**
 * OAuth 2 grant type in which the app authenticates as itself, with no user involved.
 */
private const val GRANT_TYPE_CREDENTIALS = "client_credentials"
