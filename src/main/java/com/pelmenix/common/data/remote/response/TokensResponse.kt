package com.pelmenix.common.data.remote.response

/** A new token pair: accessToken is the bearer (a JWT), refreshToken renews it. */
data class TokensResponse(
    val accessToken: String,
    val refreshToken: String
)
