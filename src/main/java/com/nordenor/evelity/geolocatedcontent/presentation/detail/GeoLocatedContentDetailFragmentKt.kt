/*
 * Declares two private constants naming an authorization header and bearer scheme.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.detail

private const val HEADER_AUTHORIZATION = "Authorization"

private const val HEADER_BEARER = "Bearer"
