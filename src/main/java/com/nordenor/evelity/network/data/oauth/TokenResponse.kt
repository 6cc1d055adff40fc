/*
 * Holds the token endpoint's JSON reply, mapping its snake_case keys through Gson annotations.
 */
package com.nordenor.evelity.network.data.oauth

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Int
)
